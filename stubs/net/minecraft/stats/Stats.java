// Stand-in for Minecraft's statistics.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType ITEM_USED = new StatType("minecraft:used");

    private Stats() {
    }

    public record StatType(String name) {
        public Stat get(Item item) {
            return new Stat(this, item);
        }
    }

    public record Stat(StatType type, Item item) {
    }
}
