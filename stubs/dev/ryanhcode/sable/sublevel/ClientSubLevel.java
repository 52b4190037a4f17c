// Stand-in for Sable's client-side sub-level; it is drawn where its pose puts it.
package dev.ryanhcode.sable.sublevel;

import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.companion.math.Pose3dc;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.AABB;

public class ClientSubLevel extends SubLevel {
    public ClientSubLevel(ClientLevel level, AABB plot, Pose3d pose) {
        super(level, plot, pose);
    }

    public Pose3dc renderPose(float partialTick) {
        return logicalPose();
    }
}
