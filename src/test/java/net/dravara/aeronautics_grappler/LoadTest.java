/*
 * Checks what loading the mod registers with no config file. This covers the startup log line, the
 * item and the plunger entity type with their settings, the creative tab section and tooltip, the
 * common config and its screen, and the defaults of every setting. A second test checks that the
 * bundled language file, item model and texture name everything they should.
 */
package net.dravara.aeronautics_grappler;

import static org.junit.jupiter.api.Assertions.*;

import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.TooltipModifier;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.junit.jupiter.api.Test;

class LoadTest {
    @Test
    void loaderRegistersTheModAndItsConfigForTheClient() throws Exception {
        // Standard error is swapped for an in-memory stream only while the mod loads. The finally
        // block restores it even if loading throws, so later output is not swallowed.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
        Map<String, ModContainer> mods;
        try {
            mods = Fixture.load(null);
        } finally {
            System.setErr(err);
        }
        // Loading must log the current user's name after the prefix "MINECRAFT NAME >> ".
        assertTrue(log.toString(StandardCharsets.UTF_8).contains("MINECRAFT NAME >> " + Minecraft.getInstance().getUser().getName()));

        Item grappler = AeronauticsGrappler.GRAPPLER.get();
        assertEquals(ResourceLocation.fromNamespaceAndPath("aeronautics_grappler", "grappler"), AeronauticsGrappler.GRAPPLER.getId());
        assertEquals(1, new ItemStack(grappler).getMaxStackSize());
        // With no config file, the grappler stacks to 1 and has the default durability of 50.
        assertEquals(50, new ItemStack(grappler).getMaxDamage());
        EntityType<PlungerProjectile> plunger = AeronauticsGrappler.PLUNGER_PROJECTILE.get();
        assertEquals(ResourceLocation.fromNamespaceAndPath("aeronautics_grappler", "plunger_projectile"), AeronauticsGrappler.PLUNGER_PROJECTILE.getId());
        // The plunger is 0.5 wide and 0.5 high with its eyes at 0.25. It is tracked for clients
        // within 10, updated every 5 ticks and immune to fire.
        assertEquals(new EntityDimensions(0.5F, 0.5F, 0.25F), plunger.getDimensions());
        assertEquals(10, plunger.clientTrackingRange());
        assertEquals(5, plunger.updateInterval());
        assertTrue(plunger.fireImmune());

        // The grappler must be the first item of the Simulated tab and be filed under the
        // simulated:simulated section.
        assertSame(grappler, SimulatedRegistrate.TAB_ITEMS.get(0).get());
        assertEquals(ResourceLocation.fromNamespaceAndPath("simulated", "simulated"), SimulatedRegistrate.ITEM_TO_SECTION.get(AeronauticsGrappler.GRAPPLER.getId()));
        assertInstanceOf(ItemDescription.Modifier.class, TooltipModifier.REGISTRY.get(grappler));

        ModContainer container = mods.get(AeronauticsGrappler.MODID);
        assertSame(Config.SPEC, container.getConfig(ModConfig.Type.COMMON));
        // The config screen factory registered on the container must build a ConfigurationScreen
        // bound to that same container.
        Screen screen = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, new Screen());
        assertSame(container, ((ConfigurationScreen) screen).container);
        // Nothing is asserted after this post. The server-starting handler only has to run without
        // throwing.
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());

        // Without a config file every setting keeps its default.
        assertArrayEquals(new double[] {1.0, 1.0, 64.0, 60.0, 20.0, 50.0}, new double[] {Config.pullStrength(),
                Config.plungerSpeed(), Config.maxRange(), Config.cooldown(), Config.retractCooldown(), Config.durability()});
    }

    @Test
    void resourcesNameEverySettingAndTheItemModelsTexture() throws Exception {
        String lang = new String(getClass().getResourceAsStream("/assets/aeronautics_grappler/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        // Each key is matched with its quotes, so one key can't pass merely by being the start of
        // a longer key.
        for (String key : new String[] {"pullStrength", "plungerSpeed", "maxRange", "cooldown", "retractCooldown", "durability"})
            assertTrue(lang.contains("\"aeronautics_grappler.configuration." + key + "\""), key);
        assertTrue(lang.contains("\"item.aeronautics_grappler.grappler.tooltip.summary\""));
        String model = new String(getClass().getResourceAsStream("/assets/aeronautics_grappler/models/item/grappler.json").readAllBytes(), StandardCharsets.UTF_8);
        // The model must point at the item texture by its namespaced id, and that texture must be
        // on the classpath.
        assertTrue(model.contains("\"aeronautics_grappler:item/grappler\""));
        assertNotNull(getClass().getResource("/assets/aeronautics_grappler/textures/item/grappler.png"));
    }
}
