// Stand-in for Sable's physics system of a level: one rigid body handle per sub-level, and a step for the host.
package dev.ryanhcode.sable.sublevel.system;

import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;

public class SubLevelPhysicsSystem {
    private final ServerLevel level;
    private final Map<ServerSubLevel, RigidBodyHandle> handles = new HashMap<>();

    public SubLevelPhysicsSystem(ServerLevel level) {
        this.level = level;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public RigidBodyHandle getPhysicsHandle(ServerSubLevel subLevel) {
        return handles.computeIfAbsent(subLevel, s -> new RigidBodyHandle());
    }

    /** Calls the physics tick listeners; this stand-in moves no bodies. */
    public void step(double timeStep) {
        SableEventPlatform.INSTANCE.firePhysicsTick(this, timeStep);
    }
}
