package com.valnorex.pad;

import com.valnorex.level.block.LevelMarkerBlock;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.OpenPadConfigPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A thin floor pad with a configurable strength. Subclasses differ only in
 * their kind, which sets the strength range and the chat messages.
 */
public abstract class BoostPadBlock extends Block implements EntityBlock {

    /** Height of the pad face, in pixels. */
    public static final double HEIGHT_PIXELS = 1.0;

    /** The same face in world units. */
    public static final double HEIGHT = HEIGHT_PIXELS / 16.0;

    /** A full-size face: the shape covers the whole footprint. */
    private static final VoxelShape SHAPE = Block.m_49796_(
            0, 0, 0,
            16, HEIGHT_PIXELS, 16);

    protected BoostPadBlock(MapColor color) {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(color)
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
    }

    /** What this pad does, and its strength range. */
    public abstract PadKind kind();

    /** A number identifying the pad's setup, built from its kind and strength. */
    public int setup(BlockState state, double strength) {
        // Pads of the same kind and strength get the same number, which PadTrigger uses to treat
        // neighbouring cells as one pad. Example: a jump pad (ordinal 1) at its default gives 31 +
        // Double.hashCode(6.0).
        return 31 * kind().ordinal() + Double.hashCode(strength);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Every state uses the same shape: a face one pixel high covering the full 16 by 16
        // footprint.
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

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BoostPadBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Players who may not edit get PASS, so the click is left to other handling.
        if (!LevelMarkerBlock.canEdit(player)) {
            return InteractionResult.PASS;
        }
        // Only the server sends the open-screen packet, and it carries the stored strength so the
        // screen starts from the current value.
        if (player instanceof ServerPlayer serverPlayer) {
            BallNetwork.sendToPlayer(serverPlayer, new OpenPadConfigPacket(pos, kind(), strengthAt(level, pos, state)));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** The pad's configured strength (falls back to the kind's default). */
    public static double strengthAt(BlockGetter level, BlockPos pos, BlockState state) {
        // With no pad block entity the block's default is used; a block that isn't a pad gives
        // 0.0.
        if (level.m_7702_(pos) instanceof BoostPadBlockEntity pad) {
            return pad.getStrength();
        }
        return state.m_60734_() instanceof BoostPadBlock block
                ? block.kind().defaultStrength() : 0.0;
    }
}
