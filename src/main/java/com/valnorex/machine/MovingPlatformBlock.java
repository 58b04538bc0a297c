/*
 * Defines a machine block reported as MachineKind.MOVING_PLATFORM whose state carries a FACING
 * direction. The constructor sets NORTH as the default facing. m_7926_ declares FACING so that
 * value can exist in the state, and m_5573_ replaces the default with a direction taken from the
 * placement context.
 */
package com.valnorex.machine;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** Moving platform: faces the direction the placer is looking. */
public class MovingPlatformBlock extends MachineBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;

    public MovingPlatformBlock() {
        // Starts from the first state of f_49792_ and sets FACING to NORTH, which only works
        // because m_7926_ below declares FACING.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override public MachineKind kind() { return MachineKind.MOVING_PLATFORM; }
    /**
     * Lets code holding the MachineBlock type get this subclass's facing property without knowing
     * which property it uses.
     */
    @Override public DirectionProperty facingProperty() { return FACING; }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Each placement swaps the NORTH default for whatever Direction ctx.m_7820_() returns.
        return m_49966_().m_61124_(FACING, ctx.m_7820_());
    }
}
