/*
 * Holds no data of its own; it exists so each end marker has a block entity of the registered
 * end-marker type.
 */
package com.valnorex.level.block;

import com.valnorex.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LevelEndBlockEntity extends BlockEntity {

    public LevelEndBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.LEVEL_END_BLOCK_ENTITY.get(), pos, state);
    }
}
