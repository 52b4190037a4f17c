// Stand-in for NeoForge's client-side item extension.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    /** For the host: the extension registered for the item, or null. */
    static IClientItemExtensions of(Item item) {
        // Null for an unregistered item, unlike NeoForge, which returns DEFAULT.
        return RegisterClientExtensionsEvent.ITEMS.get(item);
    }

    BlockEntityWithoutLevelRenderer getCustomRenderer();
}
