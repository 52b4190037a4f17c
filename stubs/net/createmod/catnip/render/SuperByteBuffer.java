// Stand-in for Catnip's model buffer: writes a model's placeholder quad through the pose.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Vector3f;

public class SuperByteBuffer {
    /** The unit quad in the model's XY plane, facing +Z. */
    private static final float[][] QUAD = {{0, 0}, {1, 0}, {1, 1}, {0, 1}};
    private int light;

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
        PoseStack.Pose pose = poseStack.last();
        Vector3f normal = pose.normal().transform(new Vector3f(0, 0, 1));
        // Only the placeholder quad is written, where Catnip writes the buffered model's own
        // vertices.
        for (float[] corner : QUAD) {
            Vector3f p = pose.pose().transformPosition(new Vector3f(corner[0], corner[1], 0));
            consumer.addVertex(p.x, p.y, p.z).setColor(-1).setUv(corner[0], corner[1])
                    .setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(normal.x, normal.y, normal.z);
        }
    }
}
