package net.dravara.aeronautics_grappler;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.force.ForceTotal;
import dev.ryanhcode.sable.api.physics.handle.RigidBodyHandle;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.concurrent.atomic.AtomicReference;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * The thrown plunger.
 *
 * <p>In flight it is an ordinary projectile. On hitting a block it sticks
 * to it and, every server tick while stuck, steers the firing player
 * towards it. If the plunger sits on a Sable sub-level, the opposite
 * reaction is applied to that body (see {@link #applyReaction}).
 *
 * <p>The stuck state, stuck face and firing hand are synced to clients
 * through entity data accessors.
 */
public class PlungerProjectile extends ThrowableItemProjectile {

    /**
     * tickCount counts every tick since spawn, but this limit is only checked while the plunger is
     * still in flight.
     */
    private static final int MAX_FLIGHT_TICKS = 600;            // 30s

    // === Pulling steering ==================================================
    // Far from the plunger the owner's velocity is blended towards
    //   clamp((BASE + gap*PER_BLOCK) * BOOST, BASE, MAX) * pull strength
    // along the rope, with the given responsiveness as the blend factor.
    private static final double BASE_PULL_SPEED = 0.4;          // blocks/tick
    /**
     * Example: a 10-block gap gives (0.4 + 0.7) * 1.5 = 1.65 blocks/tick. The 5.0 cap is reached
     * near a 42-block gap.
     */
    private static final double PULL_SPEED_PER_BLOCK = 0.07;    // blocks/tick per block of gap
    private static final double MAX_PULL_SPEED = 5.0;           // blocks/tick cap
    private static final double PULL_BOOST = 1.5;
    private static final double PULL_RESPONSIVENESS = 0.4;
    /**
     * At 1.0 the lerp replaces the owner's velocity outright, so the first pull takes full effect
     * on the hit tick.
     */
    private static final double FIRST_PULL_RESPONSIVENESS = 1.0;
    // Close range: the owner is sprung towards HANG_DISTANCE from the plunger.
    private static final double HANG_DISTANCE = 1.0;
    /**
     * Example: a gap of 1.5 gives 0.4 * 0.5 = 0.2 blocks/tick towards the plunger. A gap of 0.5
     * gives 0.2 away from it.
     */
    private static final double HANG_STIFFNESS = 0.4;           // gap error -> speed
    private static final double HANG_RESPONSIVENESS = 0.5;
    /**
     * Together with TICKS_PER_SECOND this turns a per-tick velocity change into an impulse.
     * Example: 0.1 blocks/tick * 2.5 * 20 = 5.
     */
    private static final double PLAYER_MASS = 2.5;
    private static final double TICKS_PER_SECOND = 20.0;

    // === Reaction force ====================================================
    // The owner's velocity change is mirrored as an opposite impulse on the
    // sub-level the plunger is stuck to.
    private static final double FIRST_PULL_REACTION_SCALE = 2.5;
    /**
     * Between STOP_DISTANCE and this distance the reaction ramps linearly. Example: a gap of 6
     * gives (6 - 2) / 8 = 0.5 of the full reaction.
     */
    private static final double REACTION_FADE_DISTANCE = 10.0;  // full reaction from this distance on
    private static final double STOP_DISTANCE = 2.0;            // below this: hang instead of pull, no reaction
    /**
     * The cap applies to the whole sum taken by one applyReaction call, not to each pull.
     */
    private static final double MAX_REACTION_IMPULSE = 9.0;     // cap on one applied impulse

    private static final EntityDataAccessor<Boolean> DATA_STUCK =
            SynchedEntityData.defineId(PlungerProjectile.class, EntityDataSerializers.BOOLEAN);
    private static final EntityDataAccessor<Direction> DATA_STUCK_FACE =
            SynchedEntityData.defineId(PlungerProjectile.class, EntityDataSerializers.DIRECTION);
    private static final EntityDataAccessor<Boolean> DATA_MAIN_HAND =
            SynchedEntityData.defineId(PlungerProjectile.class, EntityDataSerializers.BOOLEAN);

    /**
     * Not synced. Server and client each count their own ticks, and the renderer reads the
     * client's count.
     */
    private int stuckTicks;
    /**
     * Set on the first server tick in flight. The range limit is measured from here, not from the
     * shooter.
     */
    private Vec3 flightStart = null;
    /**
     * Only set on the server, so stuckBlockIsGone always returns false on the client.
     */
    private BlockPos stuckBlock;
    // Accumulated by the pulls, consumed (and cleared) by applyReaction.
    private final AtomicReference<Vec3> pendingReaction =
            new AtomicReference<>(Vec3.ZERO);
    /**
     * Reused for every application. applyForcesAndReset empties it after each use.
     */
    private final ForceTotal forceTotal = new ForceTotal();

    public PlungerProjectile(EntityType<? extends PlungerProjectile> type, Level level) {
        super(type, level);
    }

    public PlungerProjectile(Level level, LivingEntity shooter) {
        super(AeronauticsGrappler.PLUNGER_PROJECTILE.get(), shooter, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DATA_STUCK, false);
        builder.define(DATA_STUCK_FACE, Direction.UP);
        builder.define(DATA_MAIN_HAND, true);
    }

    @Override
    protected Item getDefaultItem() {
        // The plunger is drawn by its own renderer from partial models, not as an item.
        return Items.AIR;
    }

    public boolean isStuck() {
        return this.entityData.get(DATA_STUCK);
    }

    public Direction getStuckFace() {
        return this.entityData.get(DATA_STUCK_FACE);
    }

    public int getStuckTicks() {
        return this.stuckTicks;
    }

    /**
     * Which hand the grappler was fired from. The server checks that this
     * hand still holds a grappler, and the renderer attaches the rope to
     * that side.
     */
    public boolean firedFromMainHand() {
        return this.entityData.get(DATA_MAIN_HAND);
    }

    public void setFiredFromMainHand(boolean mainHand) {
        this.entityData.set(DATA_MAIN_HAND, mainHand);
    }

    // === Tick ==============================================================

    @Override
    public void tick() {
        // Server side: the plunger only exists while its owner is alive and
        // still holds the grappler it was fired from. If the grappler is no
        // longer held, the owner gets the reload cooldown.
        if (!this.level().isClientSide()) {
            // These checks run before super.tick so a discarded plunger does not move or hit
            // anything this tick.
            Entity owner = this.getOwner();
            if (owner == null || !owner.isAlive()) {
                this.discard();
                return;
            }
            if (!ownerStillHoldsGrappler(owner)) {
                if (owner instanceof Player player) {
                    GrapplerItem.applyReloadCooldown(player);
                }
                this.discard();
                return;
            }
        }

        // Movement and collision happen here. onHitBlock may set the stuck flag, in which case the
        // stuck branch below already runs this same tick.
        super.tick();

        if (this.isStuck()) {
            // A stuck plunger does not move on its own.
            this.setDeltaMovement(Vec3.ZERO);
            this.stuckTicks++;

            if (!this.level().isClientSide()) {
                // Checked before pulling, so the owner is never pulled towards a block that has
                // lost its collision.
                if (this.stuckBlockIsGone()) {
                    this.release();
                } else {
                    this.pullOwner();
                }
            }
            return;
        }

        if (!this.level().isClientSide()) {
            if (this.flightStart == null) {
                this.flightStart = this.position();
            }
            // Out-of-range and timed-out plungers are discarded without the reload cooldown,
            // unlike release().
            if (this.tickCount > MAX_FLIGHT_TICKS
                    || this.position().distanceTo(this.flightStart) > Config.maxRange()) {
                this.discard();
            }
        }
    }

    /**
     * Whether a player owner still holds a grappler in the hand the plunger
     * was fired from. Non-player owners always count as holding it.
     */
    private boolean ownerStillHoldsGrappler(Entity owner) {
        if (owner instanceof Player player) {
            InteractionHand hand = this.firedFromMainHand()
                    ? InteractionHand.MAIN_HAND
                    : InteractionHand.OFF_HAND;
            // Only the item type is checked. Any grappler in that hand keeps the plunger alive.
            return player.getItemInHand(hand).getItem() instanceof GrapplerItem;
        }
        return true;
    }

    // === Rope tension ======================================================

    /** Server side: steer the owner's velocity toward the stuck plunger. */
    private void pullOwner() {
        this.steerOwner(this.position(), PULL_RESPONSIVENESS, 1.0);
    }

    private void firstPull(Vec3 hit) {
        // Uses the raw hit point rather than the backed-off position, and applies a stronger
        // reaction.
        this.steerOwner(hit, FIRST_PULL_RESPONSIVENESS, FIRST_PULL_REACTION_SCALE);
    }

    private void steerOwner(Vec3 plungerPos,
                            double defaultResponsiveness,
                            double reactionScale) {
        if (!(this.getOwner() instanceof Player player)) return;
        if (player.level() != this.level()) return;  // cross-dimension: skip

        // The target is measured outside any sub-level the plunger sits in.
        Vec3 plunger = Sable.HELPER.projectOutOfSubLevel(this.level(), plungerPos);
        Vec3 toPlunger = plunger.subtract(player.getEyePosition());
        double gap = toPlunger.length();

        // Reset on every steer tick, so a pulled owner takes no fall damage for the drop before
        // the rope caught them.
        player.fallDistance = 0;

        Vec3 oldDeltaMovement = player.getDeltaMovement();
        Vec3 dir = toPlunger.scale(1.0 / gap);
        double responsiveness;
        Vec3 desired;

        // Close to the plunger: spring towards HANG_DISTANCE instead of pulling.
        if (gap < STOP_DISTANCE) {
            responsiveness = HANG_RESPONSIVENESS;
            // The sign of (gap - HANG_DISTANCE) decides whether the owner is drawn in or pushed
            // out.
            desired = dir.scale(HANG_STIFFNESS * (gap - HANG_DISTANCE));
        } else {
            double speed = Mth.clamp((BASE_PULL_SPEED + PULL_SPEED_PER_BLOCK * gap) * PULL_BOOST, BASE_PULL_SPEED, MAX_PULL_SPEED);
            responsiveness = defaultResponsiveness;
            desired = dir.scale(speed * Config.pullStrength());
        }

        // Blends the current velocity towards the target. Example: 0.4 moves it 40% of the way
        // each tick.
        Vec3 newDelta = oldDeltaMovement.lerp(desired, responsiveness);

        player.setDeltaMovement(newDelta);
        // Makes the server send the new velocity to the client, which moves its own player.
        player.hurtMarked = true;

        // The reaction fades out as the owner gets close to the plunger.
        double fade = Mth.clamp((gap - STOP_DISTANCE) / (REACTION_FADE_DISTANCE - STOP_DISTANCE), 0.0, 1.0);
        Vec3 playerVelocityChange = newDelta.subtract(oldDeltaMovement);
        this.addReaction(playerVelocityChange.scale(reactionScale * fade));
    }

    /**
     * Accumulate the opposite of a change to the owner's velocity as an
     * impulse for the sub-level the plunger is in. Does nothing outside a
     * sub-level.
     */
    private void addReaction(Vec3 ownerVelocityChange) {
        // Without a containing sub-level nothing is accumulated, so applyReaction has nothing to
        // apply.
        if (Sable.HELPER.getContaining(this) == null) return;
        // Player mass times velocity change per second, negated for the other body.
        Vec3 impulse = ownerVelocityChange.scale(-PLAYER_MASS * TICKS_PER_SECOND);
        this.pendingReaction.accumulateAndGet(impulse, Vec3::add);
    }

    /** Applies and clears the accumulated reaction impulse. */
    void applyReaction(ServerSubLevel subLevel,
                              RigidBodyHandle handle) {
        Vec3 reaction = this.pendingReaction.getAndSet(Vec3.ZERO);
        // Impulses shorter than 1e-4 are dropped. They have still been cleared by getAndSet above.
        if (reaction.lengthSqr() < 1.0E-8) return;
        double len = reaction.length();
        // Rescaling keeps the direction. Example: a 12-unit sum becomes 9 along the same line.
        if (len > MAX_REACTION_IMPULSE) {
            reaction = reaction.scale(MAX_REACTION_IMPULSE / len);
        }
        // Convert the impulse into the sub-level's local frame and apply it
        // at the plunger's position.
        var localImpulse = subLevel.logicalPose().transformNormalInverse(JOMLConversion.toJOML(reaction), new Vector3d());
        this.forceTotal.applyImpulseAtPoint(subLevel,
                JOMLConversion.toJOML(this.position()),
                localImpulse);
        handle.applyForcesAndReset(this.forceTotal);
    }

    private void release() {
        if (this.getOwner() instanceof Player player) {
            GrapplerItem.applyReloadCooldown(player);
        }
        this.discard();
    }

    // === Collision =========================================================

    @Override // never hits entities
    protected boolean canHitEntity(Entity entity) {
        return false;
    }

    /** The normal bounding box, shifted down by half its height. */
    @Override
    protected AABB makeBoundingBox() {
        AABB box = this.getDimensions(this.getPose()).makeBoundingBox(this.position());
        // Centres the box vertically on the position. With height h it spans y - h/2 to y + h/2.
        return box.move(0, -box.getYsize() / 2.0, 0);
    }

    private boolean stuckBlockIsGone() {
        // An empty collision shape means the block was removed or replaced by something non-solid.
        return this.stuckBlock != null
                && this.level().getBlockState(this.stuckBlock).getCollisionShape(this.level(), this.stuckBlock).isEmpty();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);

        // Stick: stop moving and turn off physics and gravity.
        this.setDeltaMovement(Vec3.ZERO);
        // With physics off the stuck plunger no longer collides, so onHitBlock is not triggered
        // again.
        this.noPhysics = true;
        this.setNoGravity(true);

        // Place the plunger just short of the hit point, backed off along
        // the direction it came from (measured in the sub-level's frame if
        // the hit is inside one).
        Vec3 hit = result.getLocation();
        SubLevel subLevel = Sable.HELPER.getContaining(this.level(), hit);
        // The previous position is moved into the same frame as the hit so their difference gives
        // the approach direction.
        Vec3 oldPos = subLevel != null
                ? subLevel.logicalPose().transformPositionInverse(this.position())
                : this.position();
        // If the hit and the old position coincide, normalize yields zero and the plunger sits
        // exactly on the hit point.
        Vec3 offset = hit.subtract(oldPos).normalize().scale(0.05);
        this.setPosRaw(hit.x - offset.x, hit.y - offset.y, hit.z - offset.z);
        // Resets the interpolation start, so the client does not draw a slide from the pre-hit
        // position.
        this.setOldPosAndRot();

        // Clients only reposition. The stuck state and face reach them through synced data.
        if (this.level().isClientSide()) return;

        this.firstPull(hit);
        this.stuckBlock = result.getBlockPos();
        this.entityData.set(DATA_STUCK_FACE, result.getDirection());
        this.entityData.set(DATA_STUCK, true);

        // Paired with PlungerPhysics.remove in remove(). Both are server-only.
        PlungerPhysics.add(this.level(), this);
    }

    @Override
    public void remove(Entity.RemovalReason reason) {
        if (!this.level().isClientSide()) {
            PlungerPhysics.remove(this.level(), this);
        }
        super.remove(reason);
    }

    /** Always render, regardless of distance. */
    @Override
    public boolean shouldRenderAtSqrDistance(double distance) {
        return true;
    }
}
