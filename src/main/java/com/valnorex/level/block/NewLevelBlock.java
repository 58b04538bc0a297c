package com.valnorex.level.block;

import com.valnorex.level.LevelSavedData;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.OpenLevelEditorPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** The start marker of a level. Its number lives in its block entity and in LevelSavedData. */
public class NewLevelBlock extends LevelMarkerBlock {

    /**
     * Each start marker gets a NewLevelBlockEntity, which holds the level number the sheet edits.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new NewLevelBlockEntity(pos, state);
    }

    /** Right-clicking a start opens its level number sheet, for editors only. */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // PASS leaves the click to other handling, as pads and machines do for non-editors.
        if (!canEdit(player)) {
            return InteractionResult.PASS;
        }
        // Only the server sends the sheet, with the stored number so the box starts from it; 0
        // (never numbered) leaves the box empty.
        if (player instanceof ServerPlayer serverPlayer) {
            int current = level.m_7702_(pos) instanceof NewLevelBlockEntity start ? start.getLevelNumber() : 0;
            BallNetwork.sendToPlayer(serverPlayer, new OpenLevelEditorPacket(pos, current));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /** A removed start stops being a start: it leaves the world's saved starts with its times. */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a change to another block is a removal, and only the server keeps the saved starts.
        if (!state.m_60713_(newState.m_60734_()) && level instanceof ServerLevel serverLevel) {
            LevelSavedData.get(serverLevel.m_7654_()).remove(GlobalPos.m_122643_(level.m_46472_(), pos));
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
}
