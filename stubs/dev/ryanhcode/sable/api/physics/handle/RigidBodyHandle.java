// Stand-in for Sable's rigid body handle: keeps what the body has received, readable by the host.
package dev.ryanhcode.sable.api.physics.handle;

import dev.ryanhcode.sable.api.physics.force.ForceTotal;

import org.joml.Vector3d;

public class RigidBodyHandle {
    public final Vector3d impulse = new Vector3d();
    public final Vector3d torque = new Vector3d();

    public void applyForcesAndReset(ForceTotal total) {
        impulse.add(total.impulse);
        torque.add(total.torque);
        total.reset();
    }
}
