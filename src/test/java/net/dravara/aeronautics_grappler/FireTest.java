/*
 * Covers firing and retracting the grappler with plungerSpeed 2 and durability 100 loaded once for
 * the class. It checks where the plunger starts and how fast it goes, what a shot costs, what
 * cooldowns follow, and every way a flight ends. Each test builds its own level, so plungers from
 * one test never show up in another.
 */
package net.dravara.aeronautics_grappler;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.content.equipment.armor.BacktankItem;
import com.simibubi.create.content.equipment.armor.BacktankUtil;
import com.simibubi.create.content.equipment.zapper.ShootableGadgetItemMethods;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FireTest {
    @BeforeAll
    static void load() throws Exception {
        Fixture.load("plungerSpeed = 2.0\ndurability = 100\n");
    }

    private static Player player(ServerLevel level) {
        return Fixture.holding(new Player(level), new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
    }

    @Test
    void firesFromTheBarrelTowardsTheAimedPointAtThePlungerSpeed() {
        // The wall is at z = 10, so the player's look ray along +Z from x = 0.5 hits it at (0.5,
        // eye height, 10).
        ServerLevel level = Fixture.wall(10);
        Player player = player(level);
        // Create's helper, called with the right-hand flag and the mod's barrel offset, gives the
        // exact point where the plunger must spawn.
        Vec3 barrel = ShootableGadgetItemMethods.getGunBarrelVec(player, true, GrapplerItem.BARREL_OFFSET);
        PlungerProjectile plunger = Fixture.fire(player);
        assertEquals(1, Fixture.plungers(level).size());
        assertSame(player, plunger.getOwner());
        assertEquals(0, plunger.position().distanceTo(barrel), 1e-9);
        // The plunger aims from the barrel at the point the eye sees, not along the look vector.
        // Its speed is 1.8 times plungerSpeed, so 3.6 blocks a tick here.
        Vec3 aimed = new Vec3(0.5, player.getEyeY(), 10).subtract(barrel).normalize().scale(1.8 * 2.0);
        assertEquals(0, plunger.getDeltaMovement().distanceTo(aimed), 1e-9);
        assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
        // Without a backtank, a shot costs one point of durability and starts a 20-tick cooldown.
        assertEquals(20, Fixture.cooldownTicks(player));

        // Looking at open sky it flies along the look vector.
        Player skyward = player(new ServerLevel());
        // With nothing hit, the motion is simply the look vector (0, 0, 1) at 3.6 blocks a tick.
        assertEquals(0, Fixture.fire(skyward).getDeltaMovement().distanceTo(new Vec3(0, 0, 1.8 * 2.0)), 1e-9);
    }

    @Test
    void backtankPaysForTheShotAndRetractingIsFree() {
        ServerLevel level = Fixture.wall(10);
        Player player = player(level);
        ItemStack tank = new ItemStack(new BacktankItem());
        player.setItemSlot(EquipmentSlot.CHEST, tank);
        PlungerProjectile plunger = Fixture.fire(player);
        // A worn backtank pays for the shot with one hundredth of its capacity as damage, and the
        // grappler takes none.
        assertEquals(BacktankUtil.CAPACITY / 100, tank.getDamageValue());
        assertEquals(0, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());

        // Lets the firing cooldown run out, so the next use acts on the plunger still in flight.
        Fixture.cooldownTicks(player);
        assertEquals(InteractionResult.SUCCESS, Fixture.use(player, InteractionHand.MAIN_HAND));
        assertTrue(plunger.isRemoved());
        assertTrue(Fixture.plungers(level).isEmpty());
        // Retracting costs neither air nor durability, yet it starts a 60-tick cooldown.
        assertEquals(BacktankUtil.CAPACITY / 100, tank.getDamageValue());
        assertEquals(0, player.getItemInHand(InteractionHand.MAIN_HAND).getDamageValue());
        assertEquals(60, Fixture.cooldownTicks(player));
    }

    @Test
    void clientAndSwappedHandSpawnNothing() {
        ClientLevel client = new ClientLevel();
        LocalPlayer local = Fixture.holding(new LocalPlayer(client), new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
        // On a client level the use still returns SUCCESS, but the one entity to render is the
        // local player, so no plunger was spawned.
        assertEquals(InteractionResult.SUCCESS, Fixture.use(local, InteractionHand.MAIN_HAND));
        assertEquals(1, client.entitiesForRendering().spliterator().getExactSizeIfKnown());

        ServerLevel level = new ServerLevel();
        Player dual = player(level);
        dual.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(AeronauticsGrappler.GRAPPLER.get()));
        Fixture.fire(dual);
        // A second main-hand use straight after firing, with another grappler in the off hand,
        // fails and leaves exactly one plunger.
        assertEquals(InteractionResult.FAIL, Fixture.use(dual, InteractionHand.MAIN_HAND));
        assertEquals(1, Fixture.plungers(level).size());
    }

    @Test
    void flightEndsWithItsOwnerItsGrapplerItsTimeOrItsRange() {
        ServerLevel level = new ServerLevel();
        Player owner = player(level);
        PlungerProjectile plunger = Fixture.fire(owner);
        // First ending: once the owner is discarded, the plunger is gone after the next tick.
        owner.discard();
        level.tick();
        assertTrue(plunger.isRemoved());

        Player holder = player(level);
        plunger = Fixture.fire(holder);
        // Second ending: emptying the hand that fired removes the plunger on the next tick and
        // starts the 60-tick cooldown.
        holder.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        level.tick();
        assertTrue(plunger.isRemoved());
        assertEquals(60, Fixture.cooldownTicks(holder));

        plunger = Fixture.fire(player(level));
        // Third ending: the plunger is stopped and freed from gravity so that only time can end
        // it. It lasts 600 ticks and is removed on the 601st.
        plunger.setDeltaMovement(Vec3.ZERO);
        plunger.setNoGravity(true);
        for (int i = 0; i < 600; i++)
            level.tick();
        assertFalse(plunger.isRemoved());
        level.tick();
        assertTrue(plunger.isRemoved());

        // Fourth ending: in an empty level the plunger flies free. Start is taken after one tick,
        // and the plunger is removed on the tick that carries it past 64 blocks from there, the
        // default range.
        plunger = Fixture.fire(player(level));
        level.tick();
        Vec3 start = plunger.position();
        Vec3 last = start;
        while (!plunger.isRemoved()) {
            last = plunger.position();
            level.tick();
        }
        assertTrue(last.distanceTo(start) <= 64 && plunger.position().distanceTo(start) > 64);
    }
}
