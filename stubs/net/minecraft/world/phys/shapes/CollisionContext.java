// Stand-in for Minecraft's collision context; shapes here do not depend on it.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    static CollisionContext empty() {
        // A new context each call; Minecraft returns one shared instance.
        return new CollisionContext() {
        };
    }
}
