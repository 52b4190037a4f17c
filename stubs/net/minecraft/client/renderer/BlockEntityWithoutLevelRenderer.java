// Stand-in for Minecraft's item renderer hook that client item extensions hand over.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public abstract class BlockEntityWithoutLevelRenderer {
    /**
     * Abstract here; Minecraft's class renders its own special items itself.
     */
    public abstract void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack, MultiBufferSource buffer, int light, int overlay);
}
