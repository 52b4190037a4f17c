package net.dravara.aeronautics_grappler;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.simulated_team.simulated.index.SimPartialModels;

import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Renders the plunger from the body, joint and spool partial models, plus
 * a rope to the firing player's launcher.
 *
 * <p>If the plunger is inside a client sub-level, its position and basis
 * are transformed with the sub-level's render pose. When stuck, the joint
 * turns towards the rope and the spool spins with the rope length.
 */
public class PlungerProjectileRenderer extends EntityRenderer<PlungerProjectile> {

    private static final float STUCK_OFFSET = 0.0F;
    /** Distance from the plunger position, along its back, to the rope's tie point. */
    private static final double ROPE_TIE_OFFSET = 0.6;

    public PlungerProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public void render(PlungerProjectile entity, float yEntityRotation, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        boolean stuck = entity.isStuck();

        // rotLerp takes the short way round when yaw wraps past 360 degrees.
        float yRotationAnimation = Mth.rotLerp(partialTick, entity.yRotO, entity.getYRot());
        float xRotationAnimation = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());

        // Orientation basis: localZ points out of the plunger's back, localX
        // is a sideways reference.
        Vec3 localZ;
        Vec3 localX;
        if (stuck) {
            Direction dir = entity.getStuckFace();
            localZ = Vec3.atLowerCornerOf(dir.getNormal());
            // The reference must not be parallel to the face normal. Horizontal faces use up,
            // vertical faces use -Z.
            localX = dir.getAxis().isHorizontal()
                    ? new Vec3(0, 1, 0)
                    : new Vec3(0, 0, -1);
        } else {
            localZ = entity.calculateViewVector(-xRotationAnimation, -yRotationAnimation).reverse();
            localX = entity.calculateViewVector(-xRotationAnimation, -yRotationAnimation - 90.0F).reverse();
        }

        // A stuck plunger does not move, so no interpolation is needed.
        Vec3 lerpedPos = stuck
                ? entity.position()
                : entity.getPosition(partialTick);
        // Computed before any sub-level transform, half a block out of the back. Used only to
        // sample light, so it is not taken from inside the block.
        Vec3 lightSamplePos = lerpedPos.add(localZ.scale(0.5));

        // Looked up with the untransformed position, which is where a plunger inside a sub-level
        // actually is.
        ClientSubLevel clientSubLevel = Sable.HELPER.getContainingClient(lerpedPos);
        Pose3dc pose = null;
        if (clientSubLevel != null) {
            pose = clientSubLevel.renderPose(partialTick);
            lerpedPos = pose.transformPosition(lerpedPos);
            localZ = pose.transformNormal(localZ);
            localX = pose.transformNormal(localX);
        }

        // Rope tie point on the plunger, used for the joint angle and as the
        // rope's end.
        Vec3 pinPos = lerpedPos.add(localZ.scale(ROPE_TIE_OFFSET));
        Entity owner = entity.getOwner();
        Vec3 hand = owner == null ? null : getLauncherPos(entity, owner, partialTick);

        // Light: per channel, the brighter of the entity light and the light
        // sampled behind the plunger.
        BlockPos posInWorld = BlockPos.containing(lightSamplePos);
        int entityLight = LevelRenderer.getLightColor(entity.level(), posInWorld);
        // Keeps whichever is brighter per channel, so a plunger pressed into a block is not drawn
        // dark.
        int light = LightTexture.pack(
                Math.max(LightTexture.block(packedLight), LightTexture.block(entityLight)),
                Math.max(LightTexture.sky(packedLight), LightTexture.sky(entityLight)));

        // Joint angle: signed angle from local X to the direction towards the
        // launcher, around local Z.
        float jointAngle = 0;
        float spoolAngle = 0;
        if (hand != null) {
            if (stuck) {
                Vector3f pinToLauncher = new Vector3f((float)(hand.x - pinPos.x), (float)(hand.y - pinPos.y), (float)(hand.z - pinPos.z)).normalize();
                Vector3f clientSubLevelLocalX = new Vector3f((float) localX.x, (float) localX.y, (float) localX.z);
                Vector3f clientSubLevelLocalZ = new Vector3f((float) localZ.x, (float) localZ.y, (float) localZ.z);
                // The +π/2 offset matches the joint model's rest direction to local X.
                jointAngle = clientSubLevelLocalX.angleSigned(pinToLauncher, clientSubLevelLocalZ) + (float) Math.PI / 2f;
                // A zero-length pin-to-launcher vector normalizes to NaN, so the joint falls back
                // to its rest angle.
                if (Float.isNaN(jointAngle)) jointAngle = 0;
            }
            double dist = pinPos.distanceTo(hand);
            // Example: the spool turns 234 degrees per block of rope.
            spoolAngle = (float) dist * 90f * 2.6f;
        }

        poseStack.pushPose();

        if (pose != null) {
            // Drops the caller's entity offset, which was based on the untransformed position. The
            // plunger is placed camera-relative at the sub-level position instead.
            poseStack.last().pose().identity();
            poseStack.last().normal().identity();
            Vec3 cam = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();

            poseStack.translate(
                    lerpedPos.x - cam.x,
                    lerpedPos.y - cam.y,
                    lerpedPos.z - cam.z);

            poseStack.mulPose(new Quaternionf(pose.orientation().x(), pose.orientation().y(), pose.orientation().z(), pose.orientation().w()));
        }

        if (stuck) {
            poseStack.mulPose(entity.getStuckFace().getRotation());
        } else {
            poseStack.mulPose(Axis.YP.rotationDegrees(yRotationAnimation - 90.0F));
            poseStack.mulPose(Axis.ZP.rotationDegrees(xRotationAnimation));
            poseStack.mulPose(Axis.ZP.rotationDegrees(90));
        }
        poseStack.mulPose(Axis.XP.rotationDegrees(-90));

        // The scale also applies to the translations below, so 5/32 and 3/16 are in model units.
        poseStack.scale(1.75f, 1.75f, 1.75f);
        poseStack.translate(0, 0, 5f / 32f + (stuck ? STUCK_OFFSET : 0f));
        poseStack.mulPose(Axis.ZP.rotationDegrees(90));

        VertexConsumer builder = buffer.getBuffer(RenderType.solid());

        SuperByteBuffer bodyBuf = CachedBuffers.partial(SimPartialModels.LAUNCHED_PLUNGER_BODY, Blocks.AIR.defaultBlockState());
        SuperByteBuffer jointBuf = CachedBuffers.partial(SimPartialModels.LAUNCHED_PLUNGER_JOINT, Blocks.AIR.defaultBlockState());
        SuperByteBuffer spoolBuf = CachedBuffers.partial(SimPartialModels.LAUNCHED_PLUNGER_SPOOL, Blocks.AIR.defaultBlockState());

        bodyBuf.light(light).renderInto(poseStack, builder);

        // Joint: rotated about Z towards the rope, on top of the body transform.
        poseStack.pushPose();
        // jointAngle is in radians.
        poseStack.mulPose(Axis.ZP.rotationDegrees((float) Math.toDegrees(jointAngle)));
        jointBuf.light(light).renderInto(poseStack, builder);

        // Spool: offset along Z from the joint and spun with the rope length.
        poseStack.translate(0, 0, 3f / 16f);
        poseStack.mulPose(Axis.XP.rotationDegrees(spoolAngle));
        spoolBuf.light(light).renderInto(poseStack, builder);
        poseStack.popPose();

        poseStack.popPose();

        if (hand != null) {
            // Rope slack fades over 2s of flight, and over 0.4s once stuck.
            RopeRenderer.render(buffer, hand, pinPos,
                    Mth.clamp(1f - (entity.tickCount + partialTick) / 40f - (entity.getStuckTicks() + (stuck ? partialTick : 0f)) / 8f, 0, 1),
                    entity.tickCount + partialTick);
        }

        super.render(entity, yEntityRotation, partialTick, poseStack, buffer, packedLight);
    }

    /** First person at the barrel muzzle, else at torso height; non-players at their eyes. */
    private static Vec3 getLauncherPos(PlungerProjectile plunger, Entity owner, float partialTick) {
        if (!(owner instanceof Player player)) {
            return owner.getEyePosition(partialTick);
        }
        Minecraft minecraft = Minecraft.getInstance();
        boolean fromMainHand = plunger.firedFromMainHand();
        boolean right = player.getMainArm() == HumanoidArm.RIGHT;
        // -1 when the firing hand is on the right arm. Multiplied by the camera's left vector,
        // that moves the point to the right.
        double side = fromMainHand == right ? -1 : 1;

        // Only the local player in first person uses the camera. Everyone else uses the
        // world-space fallback.
        if (player == minecraft.player && minecraft.options.getCameraType().isFirstPerson()) {
            Camera camera = minecraft.gameRenderer.getMainCamera();
            Vec3 o = GrapplerItem.BARREL_OFFSET;
            Vector3f look = camera.getLookVector();
            Vector3f up = camera.getUpVector();
            Vector3f left = camera.getLeftVector();
            double rx = side * o.x;
            return camera.getPosition().add(
                    look.x() * o.z + up.x() * o.y + left.x() * rx,
                    look.y() * o.z + up.y() * o.y + left.y() * rx,
                    look.z() * o.z + up.z() * o.y + left.z() * rx);
        }

        Vec3 pos = player.getPosition(partialTick);
        // 0.7 of the bounding-box height is roughly torso height.
        return pos.add(0, player.getBbHeight() * 0.7, 0);
    }

    @Override
    public ResourceLocation getTextureLocation(PlungerProjectile plunger) {
        return TextureAtlas.LOCATION_BLOCKS;
    }

    /** See PlungerProjectile#shouldRenderAtSqrDistance. */
    @Override
    public boolean shouldRender(PlungerProjectile plunger, Frustum frustum, double camX, double camY,
                                double camZ) {
        return true;
    }
}
