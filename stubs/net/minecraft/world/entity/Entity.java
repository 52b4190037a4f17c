// Stand-in for Minecraft's entity: position, rotation, motion and synced data.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public int tickCount;
    public float fallDistance;
    public boolean hurtMarked;
    public boolean noPhysics;
    public float xRotO;
    public float yRotO;
    protected final SynchedEntityData entityData;
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private Vec3 oldPosition = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float xRot;
    private float yRot;
    private boolean noGravity;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // The builder starts empty, so only subclass data is defined; Minecraft's entity first
        // defines its own base entries.
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    /** Runs after the level has saved the old position and counted the tick. */
    public void tick() {
    }

    public Vec3 position() {
        return position;
    }

    public double getX() {
        return position.x;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 getPosition(float partialTick) {
        return oldPosition.lerp(position, partialTick);
    }

    public double getEyeY() {
        return position.y + type.getDimensions().eyeHeight();
    }

    public Vec3 getEyePosition() {
        return getEyePosition(1);
    }

    public Vec3 getEyePosition(float partialTick) {
        return getPosition(partialTick).add(0, type.getDimensions().eyeHeight(), 0);
    }

    public void setPos(Vec3 pos) {
        setPosRaw(pos.x, pos.y, pos.z);
    }

    public void setPos(double x, double y, double z) {
        setPosRaw(x, y, z);
    }

    public void setPosRaw(double x, double y, double z) {
        // Only the position changes; Minecraft's setPos also moves the stored bounding box.
        this.position = new Vec3(x, y, z);
    }

    public void setOldPosAndRot() {
        this.oldPosition = position;
        this.xRotO = xRot;
        this.yRotO = yRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public float getXRot() {
        return xRot;
    }

    public float getYRot() {
        return yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public Vec3 getLookAngle() {
        return calculateViewVector(xRot, yRot);
    }

    /** Yaw 0 looks towards +Z, yaw 90 towards -X; positive pitch looks down. */
    public Vec3 calculateViewVector(float xRot, float yRot) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isNoGravity() {
        return noGravity;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public Pose getPose() {
        // Always standing here; Minecraft tracks the pose in synced data.
        return Pose.STANDING;
    }

    public EntityDimensions getDimensions(Pose pose) {
        return type.getDimensions();
    }

    public float getBbHeight() {
        return getDimensions(getPose()).height();
    }

    protected AABB makeBoundingBox() {
        return getDimensions(getPose()).makeBoundingBox(position);
    }

    public boolean shouldRenderAtSqrDistance(double distance) {
        // A fixed 64-block radius here; Minecraft scales it by the bounding box size and the view
        // scale.
        return distance < 64 * 64;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        remove(RemovalReason.DISCARDED);
    }

    public void remove(RemovalReason reason) {
        // Only sets the flag, and Level.tick drops the entity later; Minecraft's removal also
        // tells the level's entity callback at once.
        this.removed = true;
    }

    public enum RemovalReason {
        DISCARDED
    }
}
