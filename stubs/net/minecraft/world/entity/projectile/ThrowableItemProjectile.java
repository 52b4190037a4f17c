// Stand-in for Minecraft's thrown projectile: owner, launch, and a tick that hits blocks and moves.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableItemProjectile extends Entity {
    private Entity owner;

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) {
        super(type, level);
    }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        this.owner = shooter;
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
    }

    protected abstract Item getDefaultItem();

    /** Null once the owner is removed. */
    public Entity getOwner() {
        return owner == null || owner.isRemoved() ? null : owner;
    }

    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zRot, float velocity, float inaccuracy) {
        // Inaccuracy and the shooter's own motion are ignored, unlike Minecraft, which adds random
        // spread and the shooter's movement.
        setDeltaMovement(calculateViewVector(xRot + zRot, yRot).scale(velocity));
        updateRotation();
    }

    @Override
    public void tick() {
        // Only blocks are tested, never entities, unlike Minecraft's projectile tick.
        if (!noPhysics) {
            BlockHitResult hit = level().clip(new ClipContext(position(), position().add(getDeltaMovement()),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (hit.getType() != HitResult.Type.MISS)
                onHitBlock(hit);
        }
        setPos(position().add(getDeltaMovement()));
        updateRotation();
        setDeltaMovement(getDeltaMovement().scale(0.99));
        if (!isNoGravity())
            setDeltaMovement(getDeltaMovement().add(0, -0.03, 0));
    }

    /** Faces along the motion; a projectile at rest keeps its rotation. */
    private void updateRotation() {
        // Snaps straight to the motion's direction, unlike Minecraft, which eases each angle a
        // fifth of the way from its old value.
        Vec3 d = getDeltaMovement();
        if (d.lengthSqr() == 0)
            return;
        setYRot((float) Math.toDegrees(Math.atan2(d.x, d.z)));
        setXRot((float) Math.toDegrees(Math.atan2(d.y, Math.sqrt(d.x * d.x + d.z * d.z))));
    }

    protected void onHitBlock(BlockHitResult result) {
    }

    protected boolean canHitEntity(Entity target) {
        return true;
    }
}
