// Stand-in for Catnip's per-level value, made by its function on first get.
package net.createmod.catnip.data;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.world.level.Level;

public class WorldAttached<T> {
    private final Map<Level, T> values = new WeakHashMap<>();
    private final Function<Level, T> factory;

    public WorldAttached(Function<Level, T> factory) {
        this.factory = factory;
    }

    public T get(Level level) {
        return values.computeIfAbsent(level, factory);
    }
}
