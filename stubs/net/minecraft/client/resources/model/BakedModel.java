// Stand-in for Minecraft's baked model; it is drawn as one placeholder quad.
package net.minecraft.client.resources.model;

public class BakedModel {
}
