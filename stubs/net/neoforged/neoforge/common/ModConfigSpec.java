// Stand-in for NeoForge's config spec: ranged double values, loaded from a parsed file.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.Mth;

public class ModConfigSpec {
    private final List<DoubleValue> values;
    private boolean loaded;

    private ModConfigSpec(List<DoubleValue> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** For the loader: takes each value the file holds; keys it lacks keep their defaults. */
    public void load(UnmodifiableConfig file) {
        for (DoubleValue value : values)
            value.loaded = file.get(value.path);
        loaded = true;
    }

    public static class Builder {
        private final List<DoubleValue> values = new ArrayList<>();

        /** Comments only go into a written file, and this loader writes none. */
        public Builder comment(String comment) {
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class DoubleValue implements Supplier<Double> {
        private final String path;
        private final double defaultValue;
        private final double min;
        private final double max;
        private Number loaded;

        private DoubleValue(String path, double defaultValue, double min, double max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        /** The loaded value corrected into range, or the default. */
        @Override
        public Double get() {
            return loaded == null ? defaultValue : Mth.clamp(loaded.doubleValue(), min, max);
        }
    }
}
