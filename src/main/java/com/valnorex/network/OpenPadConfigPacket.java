/*
 * Sends the client a block position, a PadKind and a double strength. handle gives the packet to
 * ClientPacketHandler.openPadConfig, only on the client.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;
import com.valnorex.pad.PadKind;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenPadConfigPacket(BlockPos pos, PadKind kind, double strength) {
    public static void encode(OpenPadConfigPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        // The kind is written as an enum and read back with PadKind.class, so both sides need the
        // same PadKind constants.
        buffer.m_130068_(packet.kind);
        buffer.writeDouble(packet.strength);
    }

    public static OpenPadConfigPacket decode(FriendlyByteBuf buffer) {
        // Arguments are read left to right: position, kind, then strength, the order encode wrote
        // them.
        return new OpenPadConfigPacket(buffer.m_130135_(), buffer.m_130066_(PadKind.class), buffer.readDouble());
    }

    public static void handle(OpenPadConfigPacket packet, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.openPadConfig(packet));
    }
}
