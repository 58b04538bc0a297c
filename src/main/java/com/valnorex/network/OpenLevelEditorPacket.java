/*
 * Sends a block position and an int currentLevel to the client. handle passes the packet to
 * ClientPacketHandler.openLevelEditor, and only on the client.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record OpenLevelEditorPacket(BlockPos pos, int currentLevel) {
    public static void encode(OpenLevelEditorPacket packet, FriendlyByteBuf buffer) {
        // currentLevel goes out with m_130130_, while SetLevelNumberPacket sends its level back
        // with writeInt. Each decode matches only its own encode, so the two layouts are not
        // interchangeable.
        buffer.m_130064_(packet.pos);
        buffer.m_130130_(packet.currentLevel);
    }

    public static OpenLevelEditorPacket decode(FriendlyByteBuf buffer) {
        return new OpenLevelEditorPacket(buffer.m_130135_(), buffer.m_130242_());
    }

    public static void handle(OpenLevelEditorPacket packet, Supplier<NetworkEvent.Context> context) {
        // The double supplier keeps ClientPacketHandler from being touched unless DistExecutor is
        // on the client.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.openLevelEditor(packet));
    }
}
