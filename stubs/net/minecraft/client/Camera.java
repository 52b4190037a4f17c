// Stand-in for Minecraft's camera: position and look/up/left vectors.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private Vec3 look = new Vec3(0, 0, 1);
    private Vec3 up = new Vec3(0, 1, 0);

    /** For the host: looks out of the entity's eyes. */
    public void setup(Entity entity, float partialTick) {
        // Always at the eyes, with no third-person pull-back, unlike Minecraft's camera, which
        // moves back when detached.
        position = entity.getEyePosition(partialTick);
        look = entity.calculateViewVector(entity.getXRot(), entity.getYRot());
        up = entity.calculateViewVector(entity.getXRot() - 90, entity.getYRot());
    }

    public Vec3 getPosition() {
        return position;
    }

    public Vector3f getLookVector() {
        return toVector(look);
    }

    public Vector3f getUpVector() {
        return toVector(up);
    }

    public Vector3f getLeftVector() {
        return toVector(up.cross(look));
    }

    private static Vector3f toVector(Vec3 v) {
        return new Vector3f((float) v.x, (float) v.y, (float) v.z);
    }
}
