/*
 * Declares the return-to-checkpoint key (R by default, in-game context) and polls it each client
 * tick, asking the server to return the player only while a level timer runs.
 */
package com.valnorex.client;

import com.valnorex.network.BallNetwork;
import com.valnorex.network.ReturnToCheckpointPacket;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.client.settings.KeyConflictContext;

public final class ClientKeys {

    public static final String CATEGORY = "key.categories.valnorex";

    public static final KeyMapping RETURN_TO_CHECKPOINT = new KeyMapping(
            "key.valnorex.return_to_checkpoint", KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM, InputConstants.KEY_R, CATEGORY);

    private ClientKeys() {
    }

    static void tick(Minecraft mc) {
        // The loop drains every queued press, so several presses in one tick each send a packet;
        // presses made while no timer runs are consumed and dropped.
        while (RETURN_TO_CHECKPOINT.m_90859_()) {
            if (mc.f_91074_ != null && ClientLevelState.isTimerRunning()) {
                BallNetwork.CHANNEL.sendToServer(new ReturnToCheckpointPacket());
            }
        }
    }
}
