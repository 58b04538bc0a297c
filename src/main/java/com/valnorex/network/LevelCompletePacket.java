/*
 * Reports a finished level to the client. It carries a level number, three int time values (time,
 * best and previous best), a new-record flag, and whether a next level exists. handle passes the
 * record to ClientPacketHandler.handleLevelComplete on the client only.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public record LevelCompletePacket(int level, int time, int best, int previousBest, boolean newRecord, boolean nextLevelExists) {
    public static void encode(LevelCompletePacket packet, FriendlyByteBuf buffer) {
        // Only level is written with m_130130_. The three times use writeInt, four bytes each, and
        // are read back with readInt.
        buffer.m_130130_(packet.level);
        buffer.writeInt(packet.time);
        buffer.writeInt(packet.best);
        buffer.writeInt(packet.previousBest);
        buffer.writeBoolean(packet.newRecord);
        buffer.writeBoolean(packet.nextLevelExists);
    }

    public static LevelCompletePacket decode(FriendlyByteBuf buffer) {
        // Arguments are read left to right, matching the write order: level, time, best,
        // previousBest, newRecord, nextLevelExists.
        return new LevelCompletePacket(buffer.m_130242_(), buffer.readInt(), buffer.readInt(),
                buffer.readInt(), buffer.readBoolean(), buffer.readBoolean());
    }

    public static void handle(LevelCompletePacket packet, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleLevelComplete(packet));
    }
}
