/*
 * Keeps a per-level set of stuck plungers, which PlungerProjectile fills and empties through add
 * and remove. The set is drained into reactions by the physics-tick hook that is installed once
 * during common setup.
 */
package net.dravara.aeronautics_grappler;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.platform.SableEventPlatform;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import net.createmod.catnip.data.WorldAttached;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

/**
 * Physics tick listener: on every Sable physics step, each stuck plunger
 * applies its reaction to the sub-level it is stuck in.
 */
@EventBusSubscriber(modid = AeronauticsGrappler.MODID)
public final class PlungerPhysics {

    /**
     * WorldAttached creates a set per level on first access; a concurrent set lets add and remove
     * run while physicsTick iterates, without a ConcurrentModificationException.
     */
    private static final WorldAttached<Collection<PlungerProjectile>> STUCK_PLUNGERS =
            new WorldAttached<>(level -> ConcurrentHashMap.newKeySet());

    private PlungerPhysics() {
    }

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {
        SableEventPlatform.INSTANCE.onPhysicsTick(PlungerPhysics::physicsTick);
    }

    static void add(Level level, PlungerProjectile plunger) {
        STUCK_PLUNGERS.get(level).add(plunger);
    }

    static void remove(Level level, PlungerProjectile plunger) {
        STUCK_PLUNGERS.get(level).remove(plunger);
    }

    private static void physicsTick(SubLevelPhysicsSystem physicsSystem, double ignored) {
        ServerLevel level = physicsSystem.getLevel();
        for (PlungerProjectile plunger : STUCK_PLUNGERS.get(level)) {
            // Containment is looked up on every step rather than cached, so a plunger always
            // reacts against the sub-level that holds it now.
            ServerSubLevel subLevel = (ServerSubLevel) Sable.HELPER.getContaining(plunger);
            // A plunger outside any sub-level has nothing to react against.
            if (subLevel != null)
                plunger.applyReaction(subLevel, physicsSystem.getPhysicsHandle(subLevel));
        }
    }
}
