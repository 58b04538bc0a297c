package com.valnorex.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Base for the level markers. Creative editors see and can target a full block; for everyone
 * else the marker has no outline, and nothing ever collides with it. It is drawn by its block
 * entity.
 */
public abstract class LevelMarkerBlock extends Block implements EntityBlock {

    protected LevelMarkerBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283808_)
                .m_60918_(SoundType.f_56744_)
                // Unbreakable, with a very high explosion resistance.
                .m_60913_(-1.0F, 3_600_000.0F)
                .m_222994_()
                .m_60910_()
                .m_60955_()
                .m_280606_()
                .m_278166_(PushReaction.BLOCK)
                // Markers never count as spawnable, conducting, suffocating or view-blocking.
                .m_60922_((state, level, pos, entityType) -> false)
                .m_60924_((state, level, pos) -> false)
                .m_60960_((state, level, pos) -> false)
                .m_60971_((state, level, pos) -> false));
    }

    /** Only creative players may place and edit markers. */
    public static boolean canEdit(Player player) {
        // This single check gates placing markers, opening machine settings and the server-side
        // edit, so changing it changes all three.
        return player.m_7500_();
    }

    /** Editors get a full block to aim at; everyone else gets no outline. */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only an entity context can name a player. Empty contexts, non-player entities and
        // non-editing players all fall through to no outline.
        boolean editorCollision = context instanceof EntityCollisionContext entityContext
                && entityContext.m_193113_() instanceof Player player
                && canEdit(player);
        return editorCollision ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** Nothing ever collides with a marker. */
    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Empty for every context, editors included, so even creative players pass through the
        // full outline they can target.
        return Shapes.m_83040_();
    }

    /** No block model; the block entity renderer draws the marker. */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return true;
    }

    @Override
    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0;
    }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 1.0f;
    }
}
