/*
 * Carries a pad's block position and one strength from client to server, where handle passes them
 * with the sending player to PadManager.configure, which checks the player, distance, block and
 * range before storing the value.
 */
package com.valnorex.network;

import com.valnorex.pad.PadManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: a speed-boost or jump pad's new strength. */
public record SetPadStrengthPacket(BlockPos pos, double strength) {

    public static void encode(SetPadStrengthPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.writeDouble(packet.strength);
    }

    public static SetPadStrengthPacket decode(FriendlyByteBuf buffer) {
        // Reads position, then strength, matching encode's write order; Java evaluates constructor
        // arguments left to right, so this order holds.
        return new SetPadStrengthPacket(buffer.m_130135_(), buffer.readDouble());
    }

    public static void handle(SetPadStrengthPacket packet, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        if (player != null) {
            PadManager.configure(player, packet.pos, packet.strength);
        }
    }
}
