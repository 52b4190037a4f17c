// Stand-in for Minecraft's level renderer; there is no light engine, so open air is full daylight.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class LevelRenderer {
    private LevelRenderer() {
    }

    public static int getLightColor(Level level, BlockPos pos) {
        // Block light is always 0 here; Minecraft reads both levels from its light engine.
        return LightTexture.pack(0, level.getBlockState(pos).getCollisionShape(level, pos).isEmpty() ? 15 : 0);
    }
}
