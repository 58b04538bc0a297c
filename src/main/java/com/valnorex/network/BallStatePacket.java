/*
 * Carries a player UUID, an active flag and a ball type from server to client. The type travels as
 * its id string and is looked up again on arrival. handle forwards the decoded record to
 * ClientPacketHandler.handleBallState, and only on the client.
 */
package com.valnorex.network;

import com.valnorex.ball.BallType;
import com.valnorex.client.ClientPacketHandler;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record BallStatePacket(UUID playerId, boolean active, BallType type) {
    public static void encode(BallStatePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130077_(packet.playerId);
        buffer.writeBoolean(packet.active);
        buffer.m_130070_(packet.type.id());
    }

    public static BallStatePacket decode(FriendlyByteBuf buffer) {
        UUID playerId = buffer.m_130259_();
        boolean active = buffer.readBoolean();
        // Uses byIdOrDefault, whereas SelectBallPacket uses byId and drops its request when that
        // returns null.
        BallType type = BallType.byIdOrDefault(buffer.m_130136_(64));
        return new BallStatePacket(playerId, active, type);
    }

    public static void handle(BallStatePacket packet, Supplier<NetworkEvent.Context> context) {
        // DistExecutor runs the inner supplier only on the client dist, so a dedicated server
        // never touches ClientPacketHandler here.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleBallState(packet));
    }
}
