/*
 * Checks that config file values are pulled into range and reach the item. A pull strength of 9
 * comes out as 5 and a range of 1 as 10. The missing plunger speed keeps 1.0. Durability 120
 * becomes the grappler's max damage, and cooldown 30 becomes the ticks set by applyReloadCooldown.
 */
package net.dravara.aeronautics_grappler;

import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ConfigTest {
    @Test
    void fileValuesAreCorrectedIntoRangeAndReachTheItem() throws Exception {
        Fixture.load("pullStrength = 9.0\nmaxRange = 1.0\ndurability = 120\ncooldown = 30\n");
        assertEquals(5.0, Config.pullStrength());
        assertEquals(10.0, Config.maxRange());
        assertEquals(1.0, Config.plungerSpeed());
        assertEquals(120, new ItemStack(AeronauticsGrappler.GRAPPLER.get()).getMaxDamage());

        // The empty hand shows that the reload cooldown is set on the player whatever it holds.
        Player player = Fixture.holding(new Player(new ServerLevel()), ItemStack.EMPTY);
        GrapplerItem.applyReloadCooldown(player);
        assertEquals(30, Fixture.cooldownTicks(player));
    }
}
