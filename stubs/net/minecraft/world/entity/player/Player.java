// Stand-in for Minecraft's player: cooldowns, stats, and a tick that moves it by its motion.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.stats.Stats;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final Map<Stats.Stat, Integer> stats = new HashMap<>();
    private final ItemCooldowns cooldowns = new ItemCooldowns();

    public Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public void awardStat(Stats.Stat stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    @Override
    public void tick() {
        // Only cooldowns and a move by its motion, with no gravity, friction or collision, unlike
        // Minecraft's player tick.
        cooldowns.tick();
        setPos(position().add(getDeltaMovement()));
    }
}
