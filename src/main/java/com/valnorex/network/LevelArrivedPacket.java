package com.valnorex.network;

import com.valnorex.level.LevelManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: the client's world is shown after a level start, so the ghosts can be sent. */
public record LevelArrivedPacket() {
    /**
     * No payload: the packet's arrival alone is the request, so encode writes nothing and decode
     * reads nothing.
     */
    public static void encode(LevelArrivedPacket packet, FriendlyByteBuf buffer) {
    }

    public static LevelArrivedPacket decode(FriendlyByteBuf buffer) {
        return new LevelArrivedPacket();
    }

    public static void handle(LevelArrivedPacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // Only a packet with a sending player reaches LevelManager.
        // The ghosts are answered only now, so their clock starts with what the player sees.
        ServerPlayer player = ctx.getSender();
        if (player != null) {
            LevelManager.arrived(player);
        }
    }
}
