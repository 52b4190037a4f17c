// Stand-in for Minecraft's registry key; T is the registry's element type.
package net.minecraft.resources;

/**
 * Holds only the location, unlike Minecraft, whose key also names its registry.
 */
public record ResourceKey<T>(ResourceLocation location) {
}
