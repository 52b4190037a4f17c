package net.dravara.aeronautics_grappler;

import com.mojang.logging.LogUtils;
import com.simibubi.create.foundation.item.ItemDescription;
import com.simibubi.create.foundation.item.TooltipModifier;

import dev.simulated_team.simulated.registrate.SimulatedRegistrate;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * The mod's entry class; FML builds it once and the registers below are static, so they exist
 * before the constructor attaches them to the mod bus.
 */
@Mod(AeronauticsGrappler.MODID)
public class AeronauticsGrappler {

    public static final String MODID = "aeronautics_grappler";
    public static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(MODID);
    /**
     * Durability is read when this supplier runs; Config returns 50 if the common config is not
     * loaded by then.
     */
    public static final DeferredItem<GrapplerItem> GRAPPLER = ITEMS.register("grappler", () -> new GrapplerItem(new Item.Properties().stacksTo(1).durability((int) Config.durability())));
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(Registries.ENTITY_TYPE, MODID);
    /**
     * Tracking range is in chunks and the update interval in ticks between position syncs; fire
     * immunity keeps a plunger from burning away in lava or fire.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PlungerProjectile>> PLUNGER_PROJECTILE = ENTITY_TYPES.register(
            "plunger_projectile",
            () -> EntityType.Builder.<PlungerProjectile>of(PlungerProjectile::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .eyeHeight(0.25F)
                    .clientTrackingRange(10)
                    .updateInterval(5)
                    .fireImmune()
                    .build(ResourceLocation.fromNamespaceAndPath(MODID, "plunger_projectile").toString())
    );

    // The constructor for the mod class is the first code that is run when your mod is loaded.
    // FML will recognize some parameter types like IEventBus or ModContainer and pass them in automatically.
    public AeronauticsGrappler(IEventBus modEventBus, ModContainer modContainer) {
        // Register the commonSetup method for modloading
        modEventBus.addListener(this::commonSetup);

        //Register items
        ITEMS.register(modEventBus);

        // A supplier is added, not the item, because the item does not exist until the register
        // fires.
        SimulatedRegistrate.TAB_ITEMS.add(GRAPPLER::get);
        // Files the grappler under the "simulated:simulated" section of that tab.
        SimulatedRegistrate.ITEM_TO_SECTION.put(GRAPPLER.getId(), ResourceLocation.fromNamespaceAndPath("simulated", "simulated"));

        // Without this, PLUNGER_PROJECTILE.get() fails everywhere it is used.
        ENTITY_TYPES.register(modEventBus);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

        // Register ourselves for server and other game events we are interested in.
        NeoForge.EVENT_BUS.register(this);


    }


    /**
     * Runs after all registries are filled, so GRAPPLER.get() is valid here.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers this to the main thread instead of the parallel setup workers.
        event.enqueueWork(() -> TooltipModifier.REGISTRY.register(GRAPPLER.get(), new ItemDescription.Modifier(GRAPPLER.get(), FontHelper.Palette.STANDARD_CREATE)));
    }

    // You can use SubscribeEvent and let the Event Bus discover methods to call
    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }
}
