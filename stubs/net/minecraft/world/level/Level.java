// Stand-in for Minecraft's world: blocks, entities, ray casts and a tick for the host.
package net.minecraft.world.level;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;

public abstract class Level {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** Sable's sub-levels: their plots are ordinary blocks of this level. */
    public final List<SubLevel> subLevels = new ArrayList<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final boolean clientSide;

    protected Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    /** Ticks every entity, then drops the removed ones. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.isRemoved())
                continue;
            entity.setOldPosAndRot();
            entity.tickCount++;
            entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only logs; Minecraft plays the sound to nearby players other than except.
        LOGGER.info("sound {} at {}", sound.location(), new Vec3(x, y, z));
    }

    /**
     * The nearest block hit along the segment, in the world or, moved into its frame, in a
     * sub-level; a hit in a sub-level is given in its plot coordinates.
     */
    public BlockHitResult clip(ClipContext context) {
        BlockHitResult best = cast(context.from(), context.to());
        double bestDistance = context.from().distanceTo(best.getLocation());
        for (SubLevel subLevel : subLevels) {
            Pose3dc pose = subLevel.logicalPose();
            Vec3 from = pose.transformPositionInverse(context.from());
            BlockHitResult hit = cast(from, pose.transformPositionInverse(context.to()));
            double distance = from.distanceTo(hit.getLocation());
            if (hit.getType() == HitResult.Type.BLOCK && distance < bestDistance) {
                best = hit;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** Walks the unit cells the segment crosses and stops in the first one with a collision shape. */
    private BlockHitResult cast(Vec3 from, Vec3 to) {
        double[] origin = {from.x, from.y, from.z};
        double[] delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = new int[3];
        int[] step = new int[3];
        double[] next = new double[3];
        double[] stride = new double[3];
        for (int a = 0; a < 3; a++) {
            cell[a] = (int) Math.floor(origin[a]);
            step[a] = delta[a] > 0 ? 1 : -1;
            stride[a] = delta[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / delta[a]);
            next[a] = delta[a] == 0 ? Double.POSITIVE_INFINITY
                    : (delta[a] > 0 ? cell[a] + 1 - origin[a] : origin[a] - cell[a]) * stride[a];
        }
        while (true) {
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            double t = next[a];
            // Entering along +X hits the cell's west face, and so on.
            Direction face = Direction.values()[(a == 0 ? 4 : a == 1 ? 0 : 2) + (step[a] > 0 ? 0 : 1)];
            if (t > 1)
                return new BlockHitResult(to, face, BlockPos.containing(to), true);
            // The cell holding the start is stepped out of before any test, so a block there is
            // never hit, while Minecraft's ray cast tests the starting block first.
            cell[a] += step[a];
            next[a] += stride[a];
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            if (!getBlockState(pos).getCollisionShape(this, pos).isEmpty())
                return new BlockHitResult(new Vec3(from.x + delta[0] * t, from.y + delta[1] * t, from.z + delta[2] * t), face, pos, false);
        }
    }
}
