// Stand-in for Minecraft's item cooldowns, counted in the player's own ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.util.Mth;

public class ItemCooldowns {
    /** Start and end tick of each item's cooldown. */
    private final Map<Item, int[]> cooldowns = new HashMap<>();
    private int tickCount;

    public void addCooldown(Item item, int ticks) {
        cooldowns.put(item, new int[] {tickCount, tickCount + ticks});
    }

    public boolean isOnCooldown(Item item) {
        return getCooldownPercent(item, 0.0F) > 0.0F;
    }

    /** The part of the cooldown still left, from 1 to 0. */
    public float getCooldownPercent(Item item, float partialTick) {
        int[] cooldown = cooldowns.get(item);
        if (cooldown == null)
            return 0.0F;
        return Mth.clamp((cooldown[1] - (tickCount + partialTick)) / (cooldown[1] - cooldown[0]), 0.0F, 1.0F);
    }

    public void tick() {
        tickCount++;
        cooldowns.values().removeIf(cooldown -> cooldown[1] <= tickCount);
    }
}
