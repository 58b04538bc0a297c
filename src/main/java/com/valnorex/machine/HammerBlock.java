/*
 * Hammer machine block with one facing property, north by default and taken from the placement
 * context when placed. MachineBlock reads kind and facingProperty to rotate and mirror the hammer
 * and to open its settings.
 */
package com.valnorex.machine;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** The swinging hammer machine. */
public class HammerBlock extends MachineBlock {

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public HammerBlock() {
        // FACING must already be in the state definition, added below, before this default can be
        // set on it.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public MachineKind kind() {
        return MachineKind.HAMMER;
    }

    @Override
    public DirectionProperty facingProperty() {
        return FACING;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_());
    }
}
