// Stand-in for Create's partial item model renderer: draws a model's placeholder quad.
package com.simibubi.create.foundation.item.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;

public class PartialItemModelRenderer {
    private final PoseStack poseStack;
    private final MultiBufferSource buffer;

    PartialItemModelRenderer(PoseStack poseStack, MultiBufferSource buffer) {
        this.poseStack = poseStack;
        this.buffer = buffer;
    }

    public void render(BakedModel model, int light) {
        // The model argument is ignored and one placeholder quad is drawn, where Create renders
        // the model's own quads.
        new SuperByteBuffer().light(light).renderInto(poseStack, buffer.getBuffer(RenderType.solid()));
    }
}
