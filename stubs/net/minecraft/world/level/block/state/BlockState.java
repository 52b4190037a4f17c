// Stand-in for Minecraft's block state.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block) {
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        // Every colliding block counts as a full cube; Minecraft's shapes can be partial.
        return block.hasCollision() ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }
}
