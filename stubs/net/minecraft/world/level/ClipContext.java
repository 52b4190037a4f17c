// Stand-in for Minecraft's ray-cast request; every block with a collision shape blocks it.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public record ClipContext(Vec3 from, Vec3 to) {
    /**
     * Block, fluid and entity are dropped, so every collision shape blocks and fluids never do.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext context) {
        this(from, to);
    }

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this(from, to);
    }

    public enum Block {
        COLLIDER
    }

    public enum Fluid {
        NONE
    }
}
