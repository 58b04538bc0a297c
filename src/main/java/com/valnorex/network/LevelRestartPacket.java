package com.valnorex.network;

import com.valnorex.level.LevelManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the completion sheet's Restart, back to the completed level's start. */
public record LevelRestartPacket() {
    /**
     * No payload: the packet's arrival alone is the request, so encode writes nothing and decode
     * reads nothing.
     */
    public static void encode(LevelRestartPacket packet, FriendlyByteBuf buffer) {
    }

    public static LevelRestartPacket decode(FriendlyByteBuf buffer) {
        return new LevelRestartPacket();
    }

    public static void handle(LevelRestartPacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Only a packet with a sending player reaches LevelManager.
        // The server remembers which level was completed; the client only asks.
        ServerPlayer player = ctx.getSender();
        if (player != null) {
            LevelManager.restart(player);
        }
    }
}
