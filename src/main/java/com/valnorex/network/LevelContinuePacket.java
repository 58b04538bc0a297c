package com.valnorex.network;

import com.valnorex.level.LevelManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the completion sheet's Continue, to the next level's start. */
public record LevelContinuePacket() {
    /**
     * No payload: the packet's arrival alone is the request, so encode writes nothing and decode
     * reads nothing.
     */
    public static void encode(LevelContinuePacket packet, FriendlyByteBuf buffer) {
    }

    public static LevelContinuePacket decode(FriendlyByteBuf buffer) {
        return new LevelContinuePacket();
    }

    public static void handle(LevelContinuePacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Only a packet with a sending player reaches LevelManager.
        // The server decides where the next level is; the client only asks.
        ServerPlayer player = ctx.getSender();
        if (player != null) {
            LevelManager.continueToNext(player);
        }
    }
}
