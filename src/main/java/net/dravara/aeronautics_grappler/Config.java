/*
 * Defines six common-config values in one ModConfigSpec and gives each a static accessor that
 * falls back to the spec's own default while the config is not loaded. The fallback matters
 * because values are read very early: the grappler's durability is read when the item is
 * constructed, and GrapplerItem and GrapplerItemRenderer copy cooldowns into static constants when
 * those classes load.
 */
package net.dravara.aeronautics_grappler;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.DoubleValue PULL_STRENGTH = BUILDER
            .comment("How hard the grappler pulls. 1.0 = default, 2.0 = twice as strong, 0.5 = half.")
            .defineInRange("pullStrength", 1.0, 0.1, 5.0);
    public static final ModConfigSpec.DoubleValue PLUNGER_SPEED = BUILDER
            .comment("How fast the grappler's plunger flies. 1.0 = default, 2.0 = twice as strong, 0.5 = half.")
            .defineInRange("plungerSpeed", 1.0, 0.1, 5.0);
    public static final ModConfigSpec.DoubleValue MAX_RANGE = BUILDER
            .comment("How far the plunger can fly from where it was fired before it disappears, in blocks.")
            .defineInRange("maxRange", 64.0, 10.0, 200.0);
    /**
     * Both cooldowns are stored as doubles, but GrapplerItem casts them to int ticks, so 60.7 acts
     * as 60.
     */
    public static final ModConfigSpec.DoubleValue COOLDOWN = BUILDER
            .comment("Cooldown between grappler uses, in ticks.")
            .defineInRange("cooldown", 60.0, 5.0, 1200.0);
    public static final ModConfigSpec.DoubleValue RETRACT_COOLDOWN = BUILDER
            .comment("Cooldown between the moment you fire the grappler and the moment you can retract its plunger, in ticks.")
            .defineInRange("retractCooldown", 20.0, 5.0, 1200.0);
    /**
     * Callers cast this to int, so fractions are truncated, for example 50.9 becomes 50 uses and
     * 50 backtank units.
     */
    public static final ModConfigSpec.DoubleValue DURABILITY = BUILDER
            .comment("How much durability the grappler has. Also affects how much backtank pressure it uses.")
            .defineInRange("durability", 50.0, 1.0, 1000.0);


    /**
     * Built after every define call because static fields initialize in textual order, so a value
     * defined below this line would not be part of the spec.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Each accessor returns the configured value, or the same default passed to defineInRange when
     * SPEC is not loaded yet.
     */
    public static double pullStrength() {
        return SPEC.isLoaded() ? PULL_STRENGTH.get() : 1.0;
    }

    public static double plungerSpeed() {
        return SPEC.isLoaded() ? PLUNGER_SPEED.get() : 1.0;
    }

    public static double maxRange() {
        return SPEC.isLoaded() ? MAX_RANGE.get() : 64.0;
    }

    public static double cooldown() {
        return SPEC.isLoaded() ? COOLDOWN.get() : 60.0;
    }

    public static double retractCooldown() {
        return SPEC.isLoaded() ? RETRACT_COOLDOWN.get() : 20.0;
    }

    public static double durability() {
        return SPEC.isLoaded() ? DURABILITY.get() : 50.0;
    }
}
