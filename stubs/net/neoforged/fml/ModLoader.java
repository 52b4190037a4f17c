// Stand-in for NeoForge's mod loading: builds the mod bus, constructs the mods and posts the setup events.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.electronwill.nightconfig.toml.TomlParser;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() {
    }

    /** Loads the given classes as the mods that META-INF/neoforge.mods.toml declares; returns their containers by mod id. */
    public static Map<String, ModContainer> load(Dist dist, Class<?>... classes) throws Exception {
        Set<String> declared = new HashSet<>();
        for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            List<UnmodifiableConfig> mods = new TomlParser().parse(url).get("mods");
            mods.forEach(mod -> declared.add(mod.get("modId")));
        }
        IEventBus modBus = BusBuilder.builder().build();
        Map<String, ModContainer> containers = new LinkedHashMap<>();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null || !Arrays.asList(mod.dist()).contains(dist))
                continue;
            if (!declared.contains(mod.value()))
                throw new IllegalStateException("Mod " + mod.value() + " is not declared in META-INF/neoforge.mods.toml");
            ModContainer container = containers.computeIfAbsent(mod.value(), ModContainer::new);
            // Takes the first public constructor, and any parameter type other than the bus or
            // container gets the Dist, where NeoForge rejects unsupported types.
            Constructor<?> constructor = type.getConstructors()[0];
            Object[] args = Arrays.stream(constructor.getParameterTypes())
                    .map(p -> p == IEventBus.class ? modBus : p == ModContainer.class ? container : dist).toArray();
            constructor.newInstance(args);
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && Arrays.asList(subscriber.value()).contains(dist))
                modBus.register(type);
        }
        modBus.post(new RegisterEvent());
        modBus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new FMLClientSetupEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
            modBus.post(new RegisterClientExtensionsEvent());
        }
        return containers;
    }
}
