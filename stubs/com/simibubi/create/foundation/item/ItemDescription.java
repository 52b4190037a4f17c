// Stand-in for Create's item description; its modifier adds the item's lang summary to the tooltip.
package com.simibubi.create.foundation.item;

import net.createmod.catnip.lang.FontHelper;
import net.minecraft.world.item.Item;

public class ItemDescription {
    public static class Modifier implements TooltipModifier {
        /**
         * Empty in this stub, so no tooltip text is added, unlike Create's modifier.
         */
        public Modifier(Item item, FontHelper.Palette palette) {
        }
    }
}
