// Stand-in for Minecraft's synced data serializers; here just the value types.
package net.minecraft.network.syncher;

import net.minecraft.core.Direction;

/**
 * Plain value classes here, unlike Minecraft, where these are serializer objects.
 */
public final class EntityDataSerializers {
    public static final Class<Boolean> BOOLEAN = Boolean.class;
    public static final Class<Direction> DIRECTION = Direction.class;

    private EntityDataSerializers() {
    }
}
