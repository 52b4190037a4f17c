// Stand-in for Sable's sub-level: a plot of ordinary blocks in a level, placed in the world by a pose.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class SubLevel {
    private final AABB plot;
    private final Pose3d pose;

    protected SubLevel(Level level, AABB plot, Pose3d pose) {
        this.plot = plot;
        this.pose = pose;
        level.subLevels.add(this);
    }

    public Pose3d logicalPose() {
        return pose;
    }

    public boolean plotContains(Vec3 pos) {
        return plot.contains(pos);
    }
}
