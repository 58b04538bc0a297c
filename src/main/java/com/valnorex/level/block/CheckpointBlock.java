package com.valnorex.level.block;

import com.valnorex.pad.BoostPadBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin floor plate a ball crosses during a level run. The run remembers the last one crossed
 * and puts the ball back on it, facing the plate's way. It holds no data, so it has no block
 * entity; LevelManager finds it by its block.
 */
public class CheckpointBlock extends Block {

    /** The way a ball faces when it is put back on this checkpoint. */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /** The plate covers the whole footprint, as high as the pads. */
    private static final VoxelShape SHAPE = Block.m_49796_(
            0, 0, 0,
            16, BoostPadBlock.HEIGHT_PIXELS, 16);

    public CheckpointBlock() {
        // The same properties as the pads: unbreakable, no collision, no occlusion, ignored by
        // spawning, redstone, suffocation and view blocking.
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283869_)
                .m_60918_(SoundType.f_56743_)
                .m_60913_(-1.0f, 3_600_000.0f) // unbreakable
                .m_222994_()
                .m_60910_()
                .m_60955_()
                .m_280606_()
                .m_278166_(PushReaction.BLOCK)
                .m_60922_((state, level, pos, type) -> false)
                .m_60924_((state, level, pos) -> false)
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false));
        // The default state points north; placement replaces it with the placer's facing.
        m_49959_(f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be added here, or the default state set in the constructor cannot hold it.
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // The plate faces the way the placing player looks, which is the way the course runs.
        return m_49966_().m_61124_(FACING, context.m_8125_());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // One pixel high over the full footprint, for every state, like the pads.
        return SHAPE;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0f;
    }
}
