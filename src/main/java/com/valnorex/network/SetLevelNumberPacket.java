/*
 * Sends a block position and a level number from client to server. handle passes them, together
 * with the sending player, to LevelManager.configureStart.
 */
package com.valnorex.network;

import com.valnorex.level.LevelManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public record SetLevelNumberPacket(BlockPos pos, int level) {
    public static void encode(SetLevelNumberPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        // level is written with writeInt and read with readInt, so any int value, including a
        // negative one, arrives unchanged.
        buffer.writeInt(packet.level);
    }

    public static SetLevelNumberPacket decode(FriendlyByteBuf buffer) {
        return new SetLevelNumberPacket(buffer.m_130135_(), buffer.readInt());
    }

    public static void handle(SetLevelNumberPacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ServerPlayer player = ctx.getSender();
        // A request without a sending player is ignored. Otherwise pos and level go to
        // configureStart as received, and this handler applies no range check of its own.
        if (player != null) {
            LevelManager.configureStart(player, packet.pos, packet.level);
        }
    }
}
