/*
 * Draws the grappler's base model, then overlays a plunger that slides into the barrel near the
 * end of the reload cooldown. render reads the local player's cooldown fraction for this item,
 * turns it into elapsed ticks, and calls renderLoadedPlunger once the animation window has begun.
 * hasPlungerOut hides the overlay while the player's plunger still exists in the client level.
 */
package net.dravara.aeronautics_grappler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModel;
import com.simibubi.create.foundation.item.render.CustomRenderedItemModelRenderer;
import com.simibubi.create.foundation.item.render.PartialItemModelRenderer;

import dev.simulated_team.simulated.index.SimPartialModels;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class GrapplerItemRenderer extends CustomRenderedItemModelRenderer{
    private static final float PLUNGER_X = 0.0F;
    private static final float PLUNGER_Y = 0.5F;
    private static final float PLUNGER_Z = -4.5F;

    /**
     * Read once when the class loads; with the default of 60 the slide starts at 55 elapsed ticks
     * and lasts the final 5.
     */
    private static final float COOLDOWN_TICKS = (float) Config.cooldown();
    private static final float ANIMATION_START_DELAY_TICKS = COOLDOWN_TICKS - 5.0F;
    private static final float SLIDE_DURATION_TICKS = 5.0F;
    private static final float SLIDE_DISTANCE = 0.083333336F;

    @Override
    protected void render(ItemStack item, CustomRenderedItemModel model, PartialItemModelRenderer renderer, ItemDisplayContext transformType, PoseStack ms, MultiBufferSource buffer, int light, int overlay) {
        renderer.render(model.getOriginalModel(), light);

        LocalPlayer player = Minecraft.getInstance().player;
        float partialTicks = Minecraft.getInstance().getTimer().getGameTimeDeltaPartialTick(false);
        // With no player, or with no cooldown running, the fraction is 0, which reads as a
        // finished cooldown, so the plunger is drawn fully seated.
        float cooldownPercent = player == null ? 0.0F
                : player.getCooldowns().getCooldownPercent(item.getItem(), partialTicks);
        // With a cooldown of 60, a fraction of 0.25 gives 15 ticks remaining and 45 elapsed, which
        // is under 55, so nothing is drawn. A fraction of 0 gives 60 elapsed, which is 5 ticks
        // into the slide.
        float remainingTicks = cooldownPercent * GrapplerItem.RELOAD_COOLDOWN_TICKS;
        float elapsedTicks = GrapplerItem.RELOAD_COOLDOWN_TICKS - remainingTicks;

        if (hasPlungerOut() || elapsedTicks < ANIMATION_START_DELAY_TICKS) {
            return;
        }

        renderLoadedPlunger(ms, buffer, light, elapsedTicks - ANIMATION_START_DELAY_TICKS);
    }

    private static void renderLoadedPlunger(PoseStack ms, MultiBufferSource buffer, int light, float ticksIntoAnimation) {
        SuperByteBuffer body = CachedBuffers.partial(SimPartialModels.LAUNCHED_PLUNGER_BODY, Blocks.AIR.defaultBlockState());
        SuperByteBuffer joint = CachedBuffers.partial(SimPartialModels.LAUNCHED_PLUNGER_JOINT, Blocks.AIR.defaultBlockState());
        SuperByteBuffer spool = CachedBuffers.partial(SimPartialModels.LAUNCHED_PLUNGER_SPOOL, Blocks.AIR.defaultBlockState());

        // The clamp holds progress at 1 once the slide ends, so an idle grappler shows the plunger
        // at rest. The cubic ease shrinks the offset quickly: at progress 0.5 only 1/8 of
        // SLIDE_DISTANCE remains.
        float progress = Mth.clamp(ticksIntoAnimation / SLIDE_DURATION_TICKS, 0.0F, 1.0F);
        float remainingSlideAmount = 1.0F - progress;
        float easedSlideAmount = remainingSlideAmount * remainingSlideAmount * remainingSlideAmount;
        // Plunger offsets are in pixels (1/16 block)
        float chamberX = PLUNGER_X;
        float chamberY = PLUNGER_Y / 16.0F;
        // The eased offset is subtracted, so the plunger starts further along negative Z and
        // settles at -4.5/16 = -0.28125 blocks.
        float chamberZ = PLUNGER_Z / 16.0F - (easedSlideAmount * SLIDE_DISTANCE);

        // The push and pop pair keeps these translations from leaking into whatever renders after
        // this item.
        ms.pushPose();
        ms.translate(chamberX, chamberY, chamberZ);

        body.light(light).renderInto(ms, buffer.getBuffer(RenderType.solid()));
        joint.light(light).renderInto(ms, buffer.getBuffer(RenderType.solid()));
        ms.translate(0.0F, 0.0F, 0.1875F); // Spool sits three pixels further along
        spool.light(light).renderInto(ms, buffer.getBuffer(RenderType.solid()));

        ms.popPose();
    }


    /** True while this player still has an un-recalled plunger out in the world. */
    private static boolean hasPlungerOut() {
        // The owner is compared by reference with the local player; a plunger the client level
        // does not hold is not counted.
        var mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player != null && level != null) {
            for (Entity e : level.entitiesForRendering()) {
                if (e instanceof PlungerProjectile plunger && !plunger.isRemoved()
                        && plunger.getOwner() == player) return true;
            }
        }
        return false;
    }

}
