// Stand-in for Minecraft's sound list.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent CROSSBOW_SHOOT = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "item.crossbow.shoot"));
    private static final SoundEvent LOADING_END = new SoundEvent(ResourceLocation.fromNamespaceAndPath("minecraft", "item.crossbow.loading_end"));
    public static final Holder<SoundEvent> CROSSBOW_LOADING_END = () -> LOADING_END;

    private SoundEvents() {
    }
}
