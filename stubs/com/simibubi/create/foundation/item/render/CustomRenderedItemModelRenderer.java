// Stand-in for Create's custom item renderer: turns the host's render-by-item call into render(...).
package com.simibubi.create.foundation.item.render;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class CustomRenderedItemModelRenderer extends BlockEntityWithoutLevelRenderer {
    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay) {
        // Passes a fresh empty BakedModel, where Create's renderer wraps the item's own model.
        render(stack, new CustomRenderedItemModel(new BakedModel()), new PartialItemModelRenderer(poseStack, buffer),
                context, poseStack, buffer, light, overlay);
    }

    protected abstract void render(ItemStack stack, CustomRenderedItemModel model, PartialItemModelRenderer renderer,
            ItemDisplayContext transformType, PoseStack ms, MultiBufferSource buffer, int light, int overlay);
}
