/*
 * Marks the end of a level: a marker block whose block entity is a LevelEndBlockEntity, which
 * draws it.
 */
package com.valnorex.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The finish line marker. */
public class LevelEndBlock extends LevelMarkerBlock {

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new LevelEndBlockEntity(pos, state);
    }
}
