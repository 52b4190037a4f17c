// Stand-in for Simulated's partial models, named by their model ids (blank placeholders).
package dev.simulated_team.simulated.index;

import net.minecraft.resources.ResourceLocation;

public final class SimPartialModels {
    public static final ResourceLocation LAUNCHED_PLUNGER_BODY = ResourceLocation.fromNamespaceAndPath("simulated", "item/launched_plunger/body");
    public static final ResourceLocation LAUNCHED_PLUNGER_JOINT = ResourceLocation.fromNamespaceAndPath("simulated", "item/launched_plunger/joint");
    public static final ResourceLocation LAUNCHED_PLUNGER_SPOOL = ResourceLocation.fromNamespaceAndPath("simulated", "item/launched_plunger/spool");

    private SimPartialModels() {
    }
}
