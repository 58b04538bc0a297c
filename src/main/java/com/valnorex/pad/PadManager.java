package com.valnorex.pad;

import com.valnorex.ball.BallData;
import com.valnorex.level.block.LevelMarkerBlock;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Validates and applies boost pad reconfiguration requests from the client.
 */
public final class PadManager {

    /** How far from the pad, in blocks, a player may edit it. */
    private static final double MAX_EDIT_DISTANCE = 12.0D;

    private PadManager() {
    }

    /** Applies the strength the player entered, if it's acceptable for the pad's kind. */
    public static void configure(ServerPlayer player, BlockPos pos, double strength) {
        // Edit rights are checked before anything about the position, and editing is refused while
        // BallData reports the player active.
        if (!LevelMarkerBlock.canEdit(player) || BallData.isActive(player)) {
            fail(player, Component.m_237115_("valnorex.pad.edit.creative_only"));
            return;
        }

        ServerLevel level = player.m_284548_();
        // The load check comes first. Distance is compared squared, against 12 * 12 = 144. A pad
        // that is too far off gets the same message as a missing one.
        if (!level.m_46749_(pos) || player.m_20238_(Vec3.m_82512_(pos)) > MAX_EDIT_DISTANCE * MAX_EDIT_DISTANCE) {
            fail(player, Component.m_237115_("valnorex.pad.edit.block_missing"));
            return;
        }
        // Both the block and its block entity must be pads; if either is not, the request is
        // treated as a missing pad.
        if (!(level.m_8055_(pos).m_60734_() instanceof BoostPadBlock block)
                || !(level.m_7702_(pos) instanceof BoostPadBlockEntity pad)) {
            fail(player, Component.m_237115_("valnorex.pad.edit.block_missing"));
            return;
        }

        PadKind kind = block.kind();
        // Rounding comes before the range check: 0.996 becomes 1.0 and passes, 0.994 becomes 0.99
        // and fails, and NaN becomes 0 and fails.
        double value = PadValues.round(strength);
        if (!kind.accepts(value)) {
            fail(player, Component.m_237110_("valnorex.pad.edit.invalid_number",
                    PadValues.format(kind.minStrength()), PadValues.format(kind.maxStrength())));
            return;
        }

        pad.setStrength(value);
        // The message key is built from the kind id, for example valnorex.pad.jump_pad.set.
        player.m_213846_(Component.m_237110_("valnorex.pad." + kind.id() + ".set", PadValues.format(value))
                .m_130940_(ChatFormatting.GREEN));
    }

    private static void fail(ServerPlayer player, Component message) {
        player.m_213846_(message.m_6881_().m_130940_(ChatFormatting.RED));
    }
}
