package net.dravara.aeronautics_grappler;

import com.simibubi.create.content.equipment.armor.BacktankUtil;
import com.simibubi.create.content.equipment.zapper.ShootableGadgetItemMethods;
import com.simibubi.create.foundation.item.CustomArmPoseItem;

import dev.ryanhcode.sable.Sable;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * The grappler: fires a plunger projectile toward where the player aims.
 * Using it again while a plunger is out retracts that plunger instead.
 * Each shot costs backtank air, or durability when no backtank can take it.
 */
public class GrapplerItem extends Item implements CustomArmPoseItem {

    /**
     * Read from Config once when the class loads; backtank cost and the air bar both scale with it.
     */
    public static final int MAX_USES = (int) Config.durability();
    /**
     * Blocks scanned along the look direction to find an aim point.
     */
    private static final double AIM_RANGE = 32.0;
    private static final double PROJECTILE_SPEED = 1.8;
    /**
     * Both cooldowns are read once when the class loads; later config edits do not change them.
     */
    private static final int COOLDOWN_TICKS = (int) Config.retractCooldown();
    public static final int RELOAD_COOLDOWN_TICKS = (int) Config.cooldown();
    public static final Vec3 BARREL_OFFSET = new Vec3(0.45, -0.25, 0.25);



    public GrapplerItem(Properties properties) {
        super(properties);
    }


    // ── Firing ───────────────────────────────────────────────────────────────────

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Fetched before the swap check, which needs the stack in the hand used.
        ItemStack stack = player.getItemInHand(hand);
        // Let Create's gadget logic hand the shot over to the other hand when needed.
        if (ShootableGadgetItemMethods.shouldSwap(player, stack, hand,
                s -> s.getItem() instanceof GrapplerItem))
            return InteractionResultHolder.fail(stack);

        // Everything below is server-only; the client just reports success.
        if (level instanceof ServerLevel serverLevel) {
            // With a plunger already out, this use only retracts it.
            if (removeOldPlungers(serverLevel, player)) {
                serverLevel.playSound(null, player.getX(), player.getEyeY(), player.getZ(),
                        SoundEvents.CROSSBOW_LOADING_END.value(), SoundSource.PLAYERS, 1.0f, 1.0f);
                // Retracting costs no air or durability, only this cooldown.
                ShootableGadgetItemMethods.applyCooldown(player, stack, hand, s -> s.getItem() instanceof GrapplerItem, RELOAD_COOLDOWN_TICKS);
                return InteractionResultHolder.success(stack);
            }

            // Launch the plunger from the gun's barrel, aimed at the point the player is looking at.
            Vec3 barrel = getBarrelPos(player, hand);
            // Computed after the barrel is clipped so the aim is from the real launch point.
            Vec3 motion = getAimedMotion(player, barrel);

            PlungerProjectile plunger = new PlungerProjectile(level, player);
            // Used for the rotation it sets; the motion it gives is replaced below.
            plunger.shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 0.5f, 0.0f);
            plunger.setPos(barrel);
            // Matches old position to the barrel so the first frame does not interpolate from
            // where the entity was created.
            plunger.setOldPosAndRot();
            plunger.setDeltaMovement(motion);
            // Kept so the plunger knows which hand it left from.
            plunger.setFiredFromMainHand(hand == InteractionHand.MAIN_HAND);
            level.addFreshEntity(plunger);

            level.playSound(null, barrel.x, barrel.y, barrel.z,
                    SoundEvents.CROSSBOW_SHOOT, SoundSource.PLAYERS, 1.0f, 1.2f);

            ShootableGadgetItemMethods.applyCooldown(player, stack, hand, s -> s.getItem() instanceof GrapplerItem, COOLDOWN_TICKS);
            player.awardStat(Stats.ITEM_USED.get(stack.getItem()));
            // If a backtank can pay for the shot, air is used and durability is untouched.
            if (!BacktankUtil.canAbsorbDamage(player, MAX_USES)) {
                stack.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
            }
        }
        // Client and server both return success so the use is consumed on both sides.
        return InteractionResultHolder.success(stack);
    }

    /** Puts the grappler on its reload cooldown. */
    public static void applyReloadCooldown(Player player) {
        // Goes on the item itself, so both hands share it.
        player.getCooldowns().addCooldown(AeronauticsGrappler.GRAPPLER.get(), RELOAD_COOLDOWN_TICKS);
    }

    // ── Helpers ──────────────────────────────────────────────────────────────────

    private static boolean removeOldPlungers(ServerLevel level, Player player) {
        boolean removed = false;
        // Matches by owner identity and only in this level; plungers in other dimensions are not
        // found.
        for (PlungerProjectile old : level.getEntities(AeronauticsGrappler.PLUNGER_PROJECTILE.get(),
                p -> p.getOwner() == player)) {
            old.discard();
            removed = true;
        }
        // True if at least one plunger was discarded, which turns this use into a retract.
        return removed;
    }

    /**
     * World position of the grapple gun's barrel tip, clipped against blocks
     * between the player's eye and the barrel.
     */
    private static Vec3 getBarrelPos(Player player, InteractionHand hand) {
        Level level = player.level();
        Vec3 barrel = ShootableGadgetItemMethods.getGunBarrelVec(player, hand == InteractionHand.MAIN_HAND, BARREL_OFFSET);

        // Clip from the eye so the barrel position can't end up inside a wall
        BlockHitResult clip = level.clip(new ClipContext(player.getEyePosition(), barrel,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()));
        // If nothing is hit, the location is the unclipped barrel point.
        barrel = clip.getLocation();

        // Project the position out of any sub-level it lies in.
        return Sable.HELPER.projectOutOfSubLevel(level, barrel);
    }


    /**
     * Launch motion toward the point the player is looking at, at
     * {@link #PROJECTILE_SPEED} scaled by the configured plunger speed. If
     * nothing is hit within {@link #AIM_RANGE}, the plunger flies along the
     * look direction.
     */
    private static Vec3 getAimedMotion(Player player, Vec3 barrel) {
        Level level = player.level();
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // Unlike the barrel clip, the player is passed as the collision context here.
        BlockHitResult hit = level.clip(new ClipContext(eye, eye.add(look.scale(AIM_RANGE)),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        if (hit.getType() == HitResult.Type.MISS)
            return look.scale(PROJECTILE_SPEED).scale(Config.plungerSpeed());
        Vec3 target = Sable.HELPER.projectOutOfSubLevel(level, hit.getLocation());
        // If the target coincides with the barrel, normalize yields a zero vector.
        return target.subtract(barrel).normalize().scale(PROJECTILE_SPEED).scale(Config.plungerSpeed());
    }

    // ── Item properties ──────────────────────────────────────────────────────────

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Passing on block clicks lets use() fire the plunger even when aiming at a block.
        return InteractionResult.PASS;
    }

    /** Cancel the arm swing animation. */
    public boolean onEntitySwing(ItemStack stack, LivingEntity entity, InteractionHand hand) {
        return true;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        // No hold animation; firing happens at once in use().
        return UseAnim.NONE;
    }

    /** Hold it like a crossbow. */
    @Override
    @OnlyIn(Dist.CLIENT)
    public HumanoidModel.ArmPose getArmPose(ItemStack stack, AbstractClientPlayer player,
            InteractionHand hand) {
        return HumanoidModel.ArmPose.CROSSBOW_HOLD;
    }

    @Override
    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) {
        // Keeps the held grappler from breaking blocks.
        return false;
    }

    @Override
    public int getEnchantmentValue() {
        // Lowest useful enchantability.
        return 1;
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        // The bar shows backtank air for MAX_USES shots when a backtank is present.
        return BacktankUtil.isBarVisible(stack, MAX_USES);
    }

    @Override
    public int getBarWidth(ItemStack stack) {
        return BacktankUtil.getBarWidth(stack, MAX_USES);
    }

    @Override
    public int getBarColor(ItemStack stack) {
        return BacktankUtil.getBarColor(stack, MAX_USES);
    }
}
