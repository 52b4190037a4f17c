// Stand-in for Simulated's registrate: its creative tab's items and their sections.
package dev.simulated_team.simulated.registrate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class SimulatedRegistrate {
    public static final List<Supplier<Item>> TAB_ITEMS = new ArrayList<>();
    public static final Map<ResourceLocation, ResourceLocation> ITEM_TO_SECTION = new HashMap<>();
}
