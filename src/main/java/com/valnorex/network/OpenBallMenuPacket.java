/*
 * Carries no data: encode writes nothing and decode returns a new empty record. The packet's
 * arrival alone makes the client run ClientPacketHandler.openBallMenu.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Tells the client to open the ball selection menu. */
public record OpenBallMenuPacket() {
    public static void encode(OpenBallMenuPacket packet, FriendlyByteBuf buffer) {
    }

    public static OpenBallMenuPacket decode(FriendlyByteBuf buffer) {
        return new OpenBallMenuPacket();
    }

    public static void handle(OpenBallMenuPacket packet, Supplier<NetworkEvent.Context> context) {
        // Passes a method reference with no argument, so the packet is not forwarded. The outer
        // supplier still keeps the ClientPacketHandler call to the client dist.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> ClientPacketHandler::openBallMenu);
    }
}
