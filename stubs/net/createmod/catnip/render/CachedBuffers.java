// Stand-in for Catnip's buffer cache: a partial model's buffer.
package net.createmod.catnip.render;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    private CachedBuffers() {
    }

    public static SuperByteBuffer partial(ResourceLocation model, BlockState state) {
        // Model and state are ignored, giving a blank buffer; Catnip returns the partial model's
        // cached buffer.
        return new SuperByteBuffer();
    }
}
