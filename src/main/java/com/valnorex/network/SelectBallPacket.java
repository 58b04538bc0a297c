/*
 * Carries a ball id string from client to server. handle resolves the id with BallType.byId and,
 * when both the sender and the type exist, passes them to BallManager.select. A second constructor
 * builds the packet from a BallType by taking its id.
 */
package com.valnorex.network;

import com.valnorex.ball.BallType;
import com.valnorex.server.BallManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client requests a ball change. */
public record SelectBallPacket(String ballId) {
    /**
     * Client code can pass a BallType directly; only its id string is sent.
     */
    public SelectBallPacket(BallType type) {
        this(type.id());
    }

    public static void encode(SelectBallPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130070_(packet.ballId);
    }

    public static SelectBallPacket decode(FriendlyByteBuf buffer) {
        // The id is read with the limit 64.
        return new SelectBallPacket(buffer.m_130136_(64));
    }

    public static void handle(SelectBallPacket packet, Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        // getSender can return null, so the player is checked before use below.
        ServerPlayer player = ctx.getSender();
        BallType type = BallType.byId(packet.ballId);
        // An id that byId cannot resolve gives null, and the request is then dropped silently
        // instead of falling back to a default type.
        if (player != null && type != null) {
            BallManager.select(player, type);
        }
    }
}
