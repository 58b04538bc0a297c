/*
 * Defines a machine block reported as MachineKind.SPINNER that stores a FACING direction,
 * defaulting to NORTH. m_7926_ declares FACING so the state can hold it, and placement sets it
 * from the context.
 */
package com.valnorex.machine;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** Spinner: faces the placer's horizontal direction. */
public class SpinnerBlock extends MachineBlock {
    /**
     * Uses BlockStateProperties.f_61374_, a different property from the one MovingPlatformBlock
     * uses for its FACING.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public SpinnerBlock() {
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override public MachineKind kind() { return MachineKind.SPINNER; }
    @Override public DirectionProperty facingProperty() { return FACING; }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Takes the direction from ctx.m_8125_(), while MovingPlatformBlock uses ctx.m_7820_().
        return m_49966_().m_61124_(FACING, ctx.m_8125_());
    }
}
