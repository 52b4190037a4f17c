// Stand-in for Sable's server-side sub-level.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.AABB;

public class ServerSubLevel extends SubLevel {
    public ServerSubLevel(ServerLevel level, AABB plot, Pose3d pose) {
        super(level, plot, pose);
    }
}
