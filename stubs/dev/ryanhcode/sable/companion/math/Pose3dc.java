// Stand-in for Sable's read-only pose: maps a sub-level's plot coordinates into the world.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public interface Pose3dc {
    /** Where the rotation point lands in the world. */
    Vector3dc position();

    Quaterniondc orientation();

    /** The plot point the sub-level turns about. */
    Vector3dc rotationPoint();

    default Vec3 transformPosition(Vec3 plot) {
        return toVec3(orientation().transform(JOMLConversion.toJOML(plot).sub(rotationPoint())).add(position()));
    }

    default Vec3 transformPositionInverse(Vec3 world) {
        return toVec3(orientation().transformInverse(JOMLConversion.toJOML(world).sub(position())).add(rotationPoint()));
    }

    default Vec3 transformNormal(Vec3 normal) {
        return toVec3(orientation().transform(JOMLConversion.toJOML(normal)));
    }

    default Vector3d transformNormalInverse(Vector3dc normal, Vector3d dest) {
        return orientation().transformInverse(normal, dest);
    }

    private static Vec3 toVec3(Vector3d v) {
        return new Vec3(v.x, v.y, v.z);
    }
}
