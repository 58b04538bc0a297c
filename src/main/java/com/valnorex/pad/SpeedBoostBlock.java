package com.valnorex.pad;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;

/** The speed boost pad: pushes a ball along its facing. */
public class SpeedBoostBlock extends BoostPadBlock {

    /** The way the pad pushes; PadController boosts along it. */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public SpeedBoostBlock() {
        super(MapColor.f_283750_);
        // The default state points north; placement replaces it with the placer's facing.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public PadKind kind() {
        // Gives this pad the range 1 to 100 and a default of 20.
        return PadKind.SPEED_BOOST;
    }

    @Override
    public int setup(BlockState state, double strength) {
        // Neighbouring pads facing different ways are two pads, each pushing its own way.
        return 31 * super.setup(state, strength) + state.m_61143_(FACING).ordinal();
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here, or the default state set in the constructor cannot hold it.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The pad pushes the way the placing player looks.
        return m_49966_().m_61124_(FACING, context.m_8125_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotating and mirroring only turn the push; the strength in the block entity stays.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
