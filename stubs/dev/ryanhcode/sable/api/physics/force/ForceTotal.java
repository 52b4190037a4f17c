// Stand-in for Sable's force accumulator: sums impulses and their torque about the sub-level's rotation point.
package dev.ryanhcode.sable.api.physics.force;

import dev.ryanhcode.sable.sublevel.SubLevel;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class ForceTotal {
    public final Vector3d impulse = new Vector3d();
    public final Vector3d torque = new Vector3d();

    /** Point and impulse are in the sub-level's own frame. */
    public void applyImpulseAtPoint(SubLevel subLevel, Vector3dc point, Vector3dc impulse) {
        this.impulse.add(impulse);
        this.torque.add(point.sub(subLevel.logicalPose().rotationPoint(), new Vector3d()).cross(impulse));
    }

    public void reset() {
        impulse.zero();
        torque.zero();
    }
}
