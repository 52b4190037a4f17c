// Stand-in for Create's backtank helpers: a worn backtank pays for gadget uses with air.
package com.simibubi.create.content.equipment.armor;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class BacktankUtil {
    public static final int CAPACITY = 1000;
    private static final int AIR_BAR_COLOR = 0x73B5FF;

    private BacktankUtil() {
    }

    /** Takes one use's air, CAPACITY / usesPerTank, from a worn backtank that holds that much. */
    public static boolean canAbsorbDamage(LivingEntity entity, int usesPerTank) {
        // In this stub a backtank's air is its remaining durability, and each use adds damage;
        // Create keeps a backtank's air as its own stored value instead.
        ItemStack tank = wornBacktank(entity);
        int cost = CAPACITY / usesPerTank;
        if (tank == null || air(tank) < cost)
            return false;
        tank.setDamageValue(tank.getDamageValue() + cost);
        return true;
    }

    public static boolean isBarVisible(ItemStack stack, int usesPerTank) {
        return clientBacktank() != null || stack.isDamaged();
    }

    /** The uses the client player's air still pays for, else the stack's durability. */
    public static int getBarWidth(ItemStack stack, int usesPerTank) {
        ItemStack tank = clientBacktank();
        if (tank == null)
            return Math.round(13.0F - stack.getDamageValue() * 13.0F / stack.getMaxDamage());
        return Math.min(13, Math.round(13.0F * (air(tank) / (CAPACITY / usesPerTank)) / usesPerTank));
    }

    public static int getBarColor(ItemStack stack, int usesPerTank) {
        if (clientBacktank() != null)
            return AIR_BAR_COLOR;
        float left = 1.0F - (float) stack.getDamageValue() / stack.getMaxDamage();
        return java.awt.Color.HSBtoRGB(Math.max(0.0F, left) / 3.0F, 1.0F, 1.0F) & 0xFFFFFF;
    }

    private static ItemStack clientBacktank() {
        var player = Minecraft.getInstance().player;
        return player == null ? null : wornBacktank(player);
    }

    private static ItemStack wornBacktank(LivingEntity entity) {
        ItemStack chest = entity.getItemBySlot(EquipmentSlot.CHEST);
        return chest.getItem() instanceof BacktankItem ? chest : null;
    }

    private static int air(ItemStack tank) {
        return tank.getMaxDamage() - tank.getDamageValue();
    }
}
