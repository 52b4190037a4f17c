/*
 * Covers a plunger sticking to a wall and then to a sub-level. It checks the tick the plunger
 * sticks, where it rests, how it pulls the player in, and that losing its block removes it. It
 * also checks the impulse and torque it passes to the sub-level it holds, and that no impulse
 * reaches any other. The physics system is built after the plunger has stuck and stepped by 0.05
 * s, so the impulse it reads comes from the sticking that went before.
 */
package net.dravara.aeronautics_grappler;

import static org.junit.jupiter.api.Assertions.*;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StickTest {
    @BeforeAll
    static void load() throws Exception {
        Fixture.load(null);
    }

    /**
     * Builds a 16-block cube plot at (plot, 0, plot). Its centre, plot + 8 on x and z and 8 on y,
     * is posed at the given point with the given turn.
     */
    private static ServerSubLevel subLevel(ServerLevel level, int plot, Vec3 at, Quaterniond turn) {
        Vector3d centre = new Vector3d(plot + 8, 8, plot + 8);
        return new ServerSubLevel(level, new AABB(plot, 0, plot, plot + 16, 16, plot + 16),
                new Pose3d(JOMLConversion.toJOML(at), turn, centre));
    }

    @Test
    void sticksOnTheTickItReachesTheWallAndPullsThePlayerIn() {
        ServerLevel level = Fixture.wall(10);
        // This sub-level is far from the shot, so later it must receive no impulse at all.
        ServerSubLevel elsewhere = subLevel(level, 2000, new Vec3(50, 0, 50), new Quaterniond());
        Player player = Fixture.holding(new Player(level), new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
        PlungerProjectile plunger = Fixture.fire(player);
        Vec3 before;
        Vec3 motion;
        do {
            before = plunger.position();
            motion = plunger.getDeltaMovement();
            level.tick();
            // On every tick the plunger is stuck exactly when that tick's motion would carry its z
            // to the wall face at 10 or beyond.
            assertEquals(before.z + motion.z >= 10, plunger.isStuck());
        } while (!plunger.isStuck());
        assertEquals(Direction.NORTH, plunger.getStuckFace());
        // The hit point comes from scaling the last motion until z reaches 10. For example, z 8.2
        // with motion z 3.6 gives a scale of 0.5.
        Vec3 hit = before.add(motion.scale((10 - before.z) / motion.z));
        Vec3 stuckAt = plunger.position();
        // The plunger rests 0.05 blocks back from the hit point, against its direction of travel.
        assertEquals(0, stuckAt.distanceTo(hit.subtract(motion.normalize().scale(0.05))), 1e-9);
        // On the tick the plunger sticks, the player's velocity already points at it.
        assertTrue(player.getDeltaMovement().normalize().dot(stuckAt.subtract(player.getEyePosition()).normalize()) > 0.99);

        // Each later tick moves the velocity 40% of the way to (0.4 + 0.07 * gap) * 1.5 blocks a tick.
        Vec3 velocity = player.getDeltaMovement();
        // A nonzero fall distance shows that pulling resets it to 0.
        player.fallDistance = 3;
        level.tick();
        Vec3 gap = stuckAt.subtract(player.getEyePosition());
        // For example, with a gap of 9 blocks the desired speed is (0.4 + 0.63) × 1.5 = 1.545
        // blocks a tick. The new velocity is the old one plus 0.4 of the difference.
        Vec3 desired = gap.normalize().scale((0.4 + 0.07 * gap.length()) * 1.5);
        assertEquals(0, player.getDeltaMovement().distanceTo(velocity.lerp(desired, 0.4)), 1e-9);
        assertEquals(0, player.fallDistance);
        assertEquals(0, plunger.position().distanceTo(stuckAt));

        for (int i = 0; i < 100; i++)
            level.tick();
        // After 100 more ticks the pull holds the eye about 1 block from the plunger.
        assertEquals(1.0, stuckAt.distanceTo(player.getEyePosition()), 0.05);
        SubLevelPhysicsSystem physics = new SubLevelPhysicsSystem(level);
        physics.step(0.05);
        // The unrelated sub-level gets zero impulse from the step.
        assertEquals(0, physics.getPhysicsHandle(elsewhere).impulse.length());

        // Half a block past the hit point lies inside the wall block at z = 10. Clearing that
        // block frees the plunger, which is removed and starts the 60-tick cooldown.
        level.setBlockAndUpdate(BlockPos.containing(hit.add(0, 0, 0.5)), Blocks.AIR.defaultBlockState());
        level.tick();
        assertTrue(plunger.isRemoved());
        assertEquals(60, Fixture.cooldownTicks(player));
    }

    @Test
    void pushesTheSubLevelItSticksToBack() {
        ServerLevel level = new ServerLevel();
        Quaterniond turn = new Quaterniond().rotateY(Math.PI / 2);
        // Four blocks a side around the plot's centre, which the pose puts 9.5 blocks ahead.
        ServerSubLevel ship = subLevel(level, 1000, new Vec3(0.5, 1.5, 10), turn);
        for (int x = 1006; x < 1010; x++)
            for (int y = 6; y < 10; y++)
                for (int z = 1006; z < 1010; z++)
                    level.setBlockAndUpdate(new BlockPos(x, y, z), Blocks.STONE.defaultBlockState());
        Player player = Fixture.holding(new Player(level), new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
        PlungerProjectile plunger = Fixture.fire(player);
        while (!plunger.isStuck())
            level.tick();
        // The plunger is found inside the ship. Its position is in plot coordinates, so it is
        // projected out to check the world z of about 8.
        assertSame(ship, Sable.HELPER.getContaining(plunger));
        Vec3 inWorld = Sable.HELPER.projectOutOfSubLevel(level, plunger.position());
        assertEquals(8, inWorld.z, 0.1);
        assertTrue(player.getDeltaMovement().normalize().dot(inWorld.subtract(player.getEyePosition()).normalize()) > 0.99);

        SubLevelPhysicsSystem physics = new SubLevelPhysicsSystem(level);
        physics.step(0.05);
        RigidBodyHandle handle = physics.getPhysicsHandle(ship);
        // The expected push direction is the reverse of the player's pull velocity, turned into
        // the ship's frame by the inverse of its rotation.
        Vector3d away = turn.transformInverse(JOMLConversion.toJOML(player.getDeltaMovement().reverse())).normalize();
        // The step must carry an impulse of size 9 along that direction.
        assertEquals(9, handle.impulse.length(), 1e-9);
        assertEquals(1, handle.impulse.normalize(new Vector3d()).dot(away), 1e-3);
        Vector3d arm = JOMLConversion.toJOML(plunger.position()).sub(1008, 8, 1008);
        // The torque must equal the lever from the plot centre to the plunger, crossed with the
        // impulse.
        assertEquals(0, handle.torque.distance(arm.cross(handle.impulse, new Vector3d())), 1e-9);

        level.tick();
        plunger.discard();
        physics.step(0.05);
        // After one more tick, the plunger's removal and another step, the recorded impulse is
        // still 9 and has not grown.
        assertEquals(9, handle.impulse.length(), 1e-9);
    }
}
