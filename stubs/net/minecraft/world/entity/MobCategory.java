// Stand-in for Minecraft's spawn category.
package net.minecraft.world.entity;

public enum MobCategory {
    MISC
}
