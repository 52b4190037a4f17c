// Stand-in for Create's tooltip modifier and its registry by item.
package com.simibubi.create.foundation.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;

public interface TooltipModifier {
    Registry REGISTRY = new Registry();

    final class Registry {
        private final Map<Item, TooltipModifier> modifiers = new HashMap<>();

        public void register(Item item, TooltipModifier modifier) {
            modifiers.put(item, modifier);
        }

        public TooltipModifier get(Item item) {
            return modifiers.get(item);
        }
    }
}
