/*
 * Runs the mod outside a game and plays one shot. It loads the mod's classes for the client side
 * and prints the ids of the first registered item and entity type. It then builds a stone wall at
 * z = 8 and puts a player holding the grappler in front of it. The player fires once, and each
 * tick the code prints the plunger and player state. That stops when the plunger has stuck and
 * pulled the player's eye within 1.1 blocks of it, or after 40 ticks. It then ticks out the
 * cooldown and uses the item again to retract. All time passes through level.tick(), which moves
 * the player and the plunger and counts down item cooldowns together.
 */
package net.dravara.aeronautics_grappler.example;

import java.util.List;

import net.dravara.aeronautics_grappler.AeronauticsGrappler;
import net.dravara.aeronautics_grappler.ClientEvents;
import net.dravara.aeronautics_grappler.ExampleModClient;
import net.dravara.aeronautics_grappler.GrapplerClient;
import net.dravara.aeronautics_grappler.PlungerPhysics;
import net.dravara.aeronautics_grappler.PlungerProjectile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** The host's part: loads the mod, builds a small world and plays one grapple and retract. */
public final class GrapplerExample {
    public static void main(String[] args) throws Exception {
        ModLoader.load(Dist.CLIENT, AeronauticsGrappler.class, ExampleModClient.class, ClientEvents.class,
                GrapplerClient.class, PlungerPhysics.class);
        System.out.println("registered: " + AeronauticsGrappler.ITEMS.getEntries().iterator().next().getId()
                + ", " + AeronauticsGrappler.ENTITY_TYPES.getEntries().iterator().next().getId());

        // A stone wall 8 blocks in front of a player who looks along +Z.
        ServerLevel level = new ServerLevel();
        // x from -3 to 3 and y from 0 to 5 make a wall 7 wide and 6 high around the player's x of
        // 0.5. That is enough to catch a shot fired straight along +Z.
        for (int x = -3; x <= 3; x++)
            for (int y = 0; y <= 5; y++)
                level.setBlockAndUpdate(new BlockPos(x, y, 8), Blocks.STONE.defaultBlockState());
        Player player = new Player(level);
        player.setPos(0.5, 0, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
        level.addFreshEntity(player);

        use(level, player, "fire");
        for (int tick = 1; tick <= 40; tick++) {
            level.tick();
            PlungerProjectile plunger = plunger(level);
            System.out.printf("tick %2d: plunger %s motion %s stuck %s | player %s velocity %s | cooldown %.2f%n", tick,
                    plunger.position(), plunger.getDeltaMovement(), plunger.isStuck() ? plunger.getStuckFace() : "-",
                    player.position(), player.getDeltaMovement(),
                    player.getCooldowns().getCooldownPercent(AeronauticsGrappler.GRAPPLER.get(), 0));
            // The pull settles the eye about 1.0 block from a stuck plunger, so 1.1 ends the loop
            // once the reel-in is done rather than on the first stuck tick.
            if (plunger.isStuck() && player.getEyePosition().distanceTo(plunger.position()) < 1.1)
                break;
        }
        int waited = 0;
        // Ticks until the firing cooldown is over, so the next use is not made while the item is
        // still cooling down.
        while (player.getCooldowns().isOnCooldown(AeronauticsGrappler.GRAPPLER.get())) {
            level.tick();
            waited++;
        }
        System.out.println("cooldown over after " + waited + " more ticks");
        use(level, player, "retract");
        level.tick();
        // A retract removes the plunger, so after it and one more tick the count printed here is
        // expected to be 0.
        System.out.println("plungers left: " + level.getEntities(AeronauticsGrappler.PLUNGER_PROJECTILE.get(), p -> true).size());
    }

    private static void use(ServerLevel level, Player player, String what) {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        var result = stack.getItem().use(level, player, InteractionHand.MAIN_HAND);
        // getCooldownPercent returns a fraction from 0 to 1 at partial tick 0. Times 100, it
        // prints 100% right after firing and 0% when no cooldown is running.
        System.out.printf("%s: %s, damage %d/%d, cooldown %.0f%% of its ticks%n", what, result.getResult(),
                stack.getDamageValue(), stack.getMaxDamage(),
                100 * player.getCooldowns().getCooldownPercent(stack.getItem(), 0));
    }

    private static PlungerProjectile plunger(ServerLevel level) {
        List<PlungerProjectile> plungers = level.getEntities(AeronauticsGrappler.PLUNGER_PROJECTILE.get(), p -> true);
        return plungers.isEmpty() ? null : plungers.get(0);
    }
}
