// Stand-in for Create's shared gadget helpers: barrel position, cooldown and hand swapping.
package com.simibubi.create.content.equipment.zapper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class ShootableGadgetItemMethods {
    private static final Map<Player, InteractionHand> LAST_FIRED = new WeakHashMap<>();

    private ShootableGadgetItemMethods() {
    }

    /** Eye position plus the offset turned by yaw and pitch: x to the firing hand's side, y up, z forward. */
    public static Vec3 getGunBarrelVec(Player player, boolean mainHand, Vec3 offset) {
        Vec3 forward = player.calculateViewVector(player.getXRot(), player.getYRot());
        Vec3 up = player.calculateViewVector(player.getXRot() - 90, player.getYRot());
        Vec3 left = up.cross(forward);
        Vec3 side = mainHand == (player.getMainArm() == HumanoidArm.RIGHT) ? left.reverse() : left;
        return player.getEyePosition().add(side.scale(offset.x)).add(up.scale(offset.y)).add(forward.scale(offset.z));
    }

    public static void applyCooldown(Player player, ItemStack stack, InteractionHand hand, Predicate<ItemStack> isGadget, int ticks) {
        // The isGadget argument is ignored here, so the full ticks always apply; Create shortens
        // the cooldown when the other hand also holds a matching gadget.
        player.getCooldowns().addCooldown(stack.getItem(), ticks);
        LAST_FIRED.put(player, hand);
    }

    /** True when the other hand holds a matching gadget and this hand fired last. */
    public static boolean shouldSwap(Player player, ItemStack stack, InteractionHand hand, Predicate<ItemStack> isGadget) {
        InteractionHand other = hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        return isGadget.test(player.getItemInHand(other)) && LAST_FIRED.get(player) == hand;
    }
}
