// Stand-in for Minecraft's block face direction.
package net.minecraft.core;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    public Vec3i getNormal() {
        return normal;
    }

    public Axis getAxis() {
        return normal.getX() != 0 ? Axis.X : normal.getY() != 0 ? Axis.Y : Axis.Z;
    }

    /** The rotation taking +Y onto this face's normal. */
    public Quaternionf getRotation() {
        // Minecraft's NORTH rotation also sends +X to -X, while this shortest turn keeps +X.
        return new Quaternionf().rotationTo(new Vector3f(0, 1, 0),
                new Vector3f(normal.getX(), normal.getY(), normal.getZ()));
    }

    public enum Axis {
        X, Y, Z;

        public boolean isHorizontal() {
            return this != Y;
        }
    }
}
