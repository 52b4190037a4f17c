package net.dravara.aeronautics_grappler;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Renders the grappler rope as a square tube between two points, with a
 * wobble that scales with the rope's slack.
 */
public final class RopeRenderer {

    /** Rope particle texture from Simulated. */
    public static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "simulated", "textures/block/rope_particle.png");

    /** Half cross-section thickness in blocks. */
    private static final float HALF_THICKNESS = 1f / 16f;
    /** U extent of the rope across one face. */
    private static final float U_MAX = 32f / 256f;
    /** V units per block of rope length. */
    private static final float V_PER_BLOCK = 2f;
    /**
     * Longer ropes are not drawn at all.
     */
    private static final double MAX_LENGTH = 256.0;
    private static final double WOBBLE_AMPLITUDE = 0.35;

    private RopeRenderer() {}

    /**
     * Draws a wobbling rope. Vertices are made relative to the camera so
     * that far-away ropes do not lose precision.
     *
     * @param slack rope slack fraction: 1 = full wobble, 0 = straight line.
     */
    public static void render(MultiBufferSource buffers, Vec3 from, Vec3 to, float slack, float time) {
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null) return;

        Vec3 diff = to.subtract(from);
        double length = diff.length();
        // Also avoids dividing by a near-zero length below.
        if (length < 0.05 || length > MAX_LENGTH) return;

        Vec3 dir = diff.scale(1 / length);
        // Reference axis that is not parallel to the rope
        Vec3 reference = Math.abs(dir.y) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 p = dir.cross(reference).normalize();
        Vec3 q = p.cross(dir).normalize();

        // Three segments per block, kept between 4 and 128. Example: a 10-block rope has 30
        // segments.
        int segments = Mth.clamp((int) Math.ceil(length * 3), 4, 128);
        // The wobble reaches full amplitude at a 6-block rope.
        double amplitude = WOBBLE_AMPLITUDE * slack * Math.min(1.0, length / 6.0);
        Vec3[] positions = new Vec3[segments + 1];
        for (int i = 0; i <= segments; i++) {
            double s = (double) i / segments;
            // The envelope is zero at both ends, so the rope stays fixed to the launcher and the
            // plunger.
            double envelope = Math.sin(Math.PI * s);
            double along = s * length;
            double side = Math.sin(time * 0.35 + along * 1.2);
            double sideVertical = Math.cos(time * 0.27 + along * 0.9);
            positions[i] = from.add(diff.scale(s))
                    .add(p.scale(side * amplitude * envelope))
                    .add(q.scale(sideVertical * amplitude * envelope));
        }

        Vec3 cameraPos = Minecraft.getInstance().gameRenderer.getMainCamera().getPosition();
        Vec3[][] corners = new Vec3[segments + 1][4];
        Vec3[][] normals = new Vec3[segments + 1][4];
        int[] segmentLight = new int[segments + 1];
        float[] vCoords = new float[segments + 1];

        // Propagate the normal basis by parallel transport so the rope does not twist much.
        Vec3 n1 = p;
        var vCoord = 0f;
        for (int i = 0; i <= segments; i++) {
            // Central difference, one-sided at the two ends.
            Vec3 tangent = positions[Math.min(i + 1, segments)].subtract(positions[Math.max(i - 1, 0)]).normalize();
            // Removing the tangent component from the previous normal keeps the tube's
            // cross-section from spinning.
            n1 = n1.subtract(tangent.scale(n1.dot(tangent))).normalize();
            Vec3 n2 = tangent.cross(n1);

            var e1 = n1.scale(HALF_THICKNESS);
            var e2 = n2.scale(HALF_THICKNESS);

            // Camera-relative before the float conversion in vertex().
            var local = positions[i].subtract(cameraPos);
            corners[i][0] = local.subtract(e1).subtract(e2);
            corners[i][1] = local.add(e1).subtract(e2);
            corners[i][2] = local.add(e1).add(e2);
            corners[i][3] = local.subtract(e1).add(e2);

            normals[i][0] = n2.reverse();
            normals[i][1] = n1;
            normals[i][2] = n2;
            normals[i][3] = n1.reverse();

            segmentLight[i] = LevelRenderer.getLightColor(level, BlockPos.containing(positions[i]));
            // V follows the wobbling arc length, so the texture does not stretch on curved ropes.
            if (i > 0) vCoord += (float) positions[i].distanceTo(positions[i - 1]);
            vCoords[i] = vCoord * V_PER_BLOCK;
        }

        VertexConsumer builder = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        for (int i = 0; i < segments; i++) {
            int j = i + 1;
            for (int k = 0; k < 4; k++) {
                // Wraps the fourth side back to corner 0 to close the tube.
                int l = (k + 1) % 4;
                vertex(builder, corners[i][k], 0, vCoords[i], segmentLight[i], normals[i][k]);
                vertex(builder, corners[i][l], U_MAX, vCoords[i], segmentLight[i], normals[i][k]);
                vertex(builder, corners[j][l], U_MAX, vCoords[j], segmentLight[j], normals[j][k]);
                vertex(builder, corners[j][k], 0, vCoords[j], segmentLight[j], normals[j][k]);
            }
        }
    }

    private static void vertex(VertexConsumer builder, Vec3 pos, float u, float v, int light, Vec3 normal) {
        builder.addVertex((float) pos.x, (float) pos.y, (float) pos.z)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(light)
                .setNormal((float) normal.x, (float) normal.y, (float) normal.z);
    }
}
