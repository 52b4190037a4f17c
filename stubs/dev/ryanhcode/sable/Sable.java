// Stand-in for Sable's helper: finds the sub-level a position lies in and projects out of it.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class Sable {
    public static final Sable HELPER = new Sable();

    private Sable() {
    }

    public SubLevel getContaining(Entity entity) {
        return getContaining(entity.level(), entity.position());
    }

    public SubLevel getContaining(Level level, Vec3 pos) {
        for (SubLevel subLevel : level.subLevels) {
            if (subLevel.plotContains(pos))
                return subLevel;
        }
        return null;
    }

    public ClientSubLevel getContainingClient(Vec3 pos) {
        Level level = Minecraft.getInstance().level;
        return level == null ? null : (ClientSubLevel) getContaining(level, pos);
    }

    /** Into the world when pos lies in a sub-level, else unchanged. */
    public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
        SubLevel subLevel = getContaining(level, pos);
        return subLevel == null ? pos : subLevel.logicalPose().transformPosition(pos);
    }
}
