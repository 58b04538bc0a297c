/*
 * Tells the client about a checkpoint event, either REACHED or RETURNED, paired with an int named
 * reached. The two factories choose the event, and handle passes the decoded record to
 * ClientPacketHandler.handleCheckpoint on the client only.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record CheckpointPacket(CheckpointPacket.Event event, int reached) {
    public enum Event {
        REACHED,
        RETURNED
    }

    public static CheckpointPacket reached(int reached) {
        return new CheckpointPacket(Event.REACHED, reached);
    }

    public static CheckpointPacket returned(int reached) {
        return new CheckpointPacket(Event.RETURNED, reached);
    }

    public static void encode(CheckpointPacket packet, FriendlyByteBuf buffer) {
        // The event is written first and reached second, which is the order decode reads them. The
        // event is read back with Event.class, so both sides need the same Event constants.
        buffer.m_130068_(packet.event);
        buffer.m_130130_(packet.reached);
    }

    public static CheckpointPacket decode(FriendlyByteBuf buffer) {
        // Java evaluates the arguments left to right, so the event is read before reached, as
        // encode wrote them.
        return new CheckpointPacket(buffer.m_130066_(Event.class), buffer.m_130242_());
    }

    public static void handle(CheckpointPacket packet, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleCheckpoint(packet));
    }
}
