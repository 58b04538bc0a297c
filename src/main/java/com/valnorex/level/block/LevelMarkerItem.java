/*
 * Places marker blocks only for players who pass LevelMarkerBlock.canEdit. It also adds two
 * translated tooltip lines: a per-item description and a note that defaults to the shared
 * creative-only key.
 */
package com.valnorex.level.block;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Marker item base: creative-only at placement, with a descriptive tooltip. */
public class LevelMarkerItem extends BlockItem {

    private static final String CREATIVE_ONLY_NOTE = "item.valnorex.level_block.creative_only";

    private final String tooltipKey;
    private final String noteKey;

    /**
     * Uses the shared creative-only note as the second tooltip line.
     */
    public LevelMarkerItem(Block block, Item.Properties properties, String tooltipKey) {
        this(block, properties, tooltipKey, CREATIVE_ONLY_NOTE);
    }

    public LevelMarkerItem(Block block, Item.Properties properties, String tooltipKey, String noteKey) {
        super(block, properties);
        this.tooltipKey = tooltipKey;
        this.noteKey = noteKey;
    }

    @Override
    protected boolean m_40610_(BlockPlaceContext context, BlockState state) {
        // A placement with no player (null) is allowed; with a player, canEdit must pass, and only
        // then does the superclass's own check run, since the && short-circuits.
        Player player = context.m_43723_();
        return (player == null || LevelMarkerBlock.canEdit(player))
                && super.m_40610_(context, state);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // The two lines follow whatever the superclass adds: the description in gray, then the
        // note in dark gray.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_(tooltipKey).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_(noteKey).m_130940_(ChatFormatting.DARK_GRAY));
    }
}
