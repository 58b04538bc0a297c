package com.valnorex.network;

import com.valnorex.level.LevelManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the return key, back to the run's checkpoint or start. */
public record ReturnToCheckpointPacket() {
    /**
     * No payload: the packet's arrival alone is the request, so encode writes nothing and decode
     * reads nothing.
     */
    public static void encode(ReturnToCheckpointPacket packet, FriendlyByteBuf buffer) {
    }

    public static ReturnToCheckpointPacket decode(FriendlyByteBuf buffer) {
        return new ReturnToCheckpointPacket();
    }

    public static void handle(ReturnToCheckpointPacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Only a packet with a sending player reaches LevelManager.
        // The server holds the checkpoint and ignores a request while no timer runs.
        ServerPlayer player = ctx.getSender();
        if (player != null) {
            LevelManager.returnToCheckpoint(player);
        }
    }
}
