/*
 * Applies a player's requested machine settings on the server. configure checks that the player
 * may edit and is not active as a ball, and that the position holds a machine block and block
 * entity within 12 blocks. It then rounds each value with PadValues.round, checks the result
 * against the kind's ranges, stores it and confirms in green chat. Every rejection sends one red
 * message and leaves the machine unchanged.
 */
package com.valnorex.machine;

import com.valnorex.ball.BallData;
import com.valnorex.level.block.LevelMarkerBlock;
import com.valnorex.pad.PadValues;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side machine settings. Only editors who are not currently playing as a ball may
 * change them.
 */
public final class MachineManager {

    /** Farthest a player may be from the machine they edit, in blocks. */
    private static final double MAX_EDIT_DISTANCE = 12.0;

    private MachineManager() {
    }

    public static void configure(ServerPlayer player, BlockPos pos, double[] values) {
        if (!LevelMarkerBlock.canEdit(player) || BallData.isActive(player)) {
            fail(player, Component.m_237115_("valnorex.machine.edit.creative_only"));
            return;
        }
        ServerLevel level = player.m_284548_();
        // Squared distance is compared with 12 * 12 = 144, so a player 13 blocks away (169) is
        // refused. The position is checked first, and the block and entity lookups run only if it
        // passes.
        if (!level.m_46749_(pos) || player.m_20238_(Vec3.m_82512_(pos)) > MAX_EDIT_DISTANCE * MAX_EDIT_DISTANCE
                || !(level.m_8055_(pos).m_60734_() instanceof MachineBlock block)
                || !(level.m_7702_(pos) instanceof MachineBlockEntity machine)) {
            fail(player, Component.m_237115_("valnorex.machine.edit.block_missing"));
            return;
        }
        MachineKind kind = block.kind();

        // Round every value before checking it against the kind's ranges.
        double[] rounded = new double[values.length];
        // The rounded array keeps the request's length; kind.accepts then rejects a wrong length,
        // including an empty array, since every kind has at least two settings.
        for (int i = 0; i < values.length; i++) {
            rounded[i] = PadValues.round(values[i]);
        }
        if (!kind.accepts(rounded)) {
            fail(player, Component.m_237115_("valnorex.machine.edit.invalid_number"));
            return;
        }

        // setValues keeps its own copy and sends the change to clients.
        machine.setValues(rounded);
        // The key is built from the kind id, e.g. "valnorex.machine.hammer.set", with the
        // formatted values as its arguments in setting order.
        player.m_213846_(Component.m_237110_(
                "valnorex.machine." + kind.id() + ".set", formatted(rounded)).m_130940_(ChatFormatting.GREEN));
    }

    /** Formatted for the chat line. */
    private static Object[] formatted(double[] values) {
        // One PadValues.format text per value, in the same order as the settings.
        Object[] texts = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = PadValues.format(values[i]);
        }
        return texts;
    }

    private static void fail(ServerPlayer player, Component message) {
        player.m_213846_(message.m_6881_().m_130940_(ChatFormatting.RED));
    }
}
