/*
 * Loads the mod the way the host does and builds small test worlds. load writes or removes the
 * common config file before loading, so each test class sees exactly the settings it passes. The
 * world helpers place a player at a fixed spot holding a stack, fire through the item's own use
 * method, and find plungers by entity type. cooldownTicks measures a cooldown by ticking the whole
 * level, so everything else in that level moves on as well.
 */
package net.dravara.aeronautics_grappler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

/** Loads the mod as the host does (each test class runs in its own JVM) and builds small worlds. */
final class Fixture {
    private Fixture() {
    }

    /** Writes the common config file, or removes it when config is null, then loads the mod for CLIENT. */
    static Map<String, ModContainer> load(String config) throws Exception {
        // The path is relative to the working directory. That is where the loader is expected to
        // read the common config.
        Path file = Path.of("config", "aeronautics_grappler-common.toml");
        // Deleting first means a file left by an earlier load can't leak its settings into a test
        // that asks for defaults with null.
        Files.deleteIfExists(file);
        if (config != null) {
            Files.createDirectories(file.getParent());
            Files.writeString(file, config);
        }
        // Loads the same classes, for the same client side, as the example host.
        return ModLoader.load(Dist.CLIENT, AeronauticsGrappler.class, ExampleModClient.class, ClientEvents.class,
                GrapplerClient.class, PlungerPhysics.class);
    }

    /** A stone wall across the player's view at z = wallZ. */
    static ServerLevel wall(int wallZ) {
        ServerLevel level = new ServerLevel();
        // The wall spans x from -5 to 5 and y from -2 to 6. That covers the eye line at about 1.62
        // and the barrel below and beside it.
        for (int x = -5; x <= 5; x++)
            for (int y = -2; y <= 6; y++)
                level.setBlockAndUpdate(new BlockPos(x, y, wallZ), Blocks.STONE.defaultBlockState());
        return level;
    }

    /** Puts the player at (0.5, 0, 0.5) in its level, looking along +Z with the stack in its main hand. */
    static <P extends Player> P holding(P player, ItemStack stack) {
        player.setPos(0.5, 0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Adding the player to its level makes it count as an entity there, so ticking the level
        // also ticks the player.
        player.level().addFreshEntity(player);
        return player;
    }

    static InteractionResult use(Player player, InteractionHand hand) {
        // Calls the registered item's use directly with the given hand, whatever stack that hand
        // holds, and keeps only the result kind.
        return AeronauticsGrappler.GRAPPLER.get().use(player.level(), player, hand).getResult();
    }

    /** Fires the grappler in the main hand and returns the plunger it made. */
    static PlungerProjectile fire(Player player) {
        use(player, InteractionHand.MAIN_HAND);
        // The level must be a ServerLevel, or the cast fails. It should hold no older plunger,
        // since the first in the list is returned. If no plunger was spawned, get(0) throws.
        return plungers((ServerLevel) player.level()).get(0);
    }

    static List<PlungerProjectile> plungers(ServerLevel level) {
        return level.getEntities(AeronauticsGrappler.PLUNGER_PROJECTILE.get(), p -> true);
    }

    /** Level ticks until the grappler is off the player's cooldown. */
    static int cooldownTicks(Player player) {
        int ticks = 0;
        // Returns 0 at once when no cooldown is running. Otherwise each loop is one full level
        // tick.
        while (player.getCooldowns().isOnCooldown(AeronauticsGrappler.GRAPPLER.get())) {
            player.level().tick();
            ticks++;
        }
        return ticks;
    }
}
