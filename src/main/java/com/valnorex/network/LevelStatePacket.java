/*
 * Carries the current level phase to the client, which is one of NONE, STARTING or RUNNING. The
 * packet also holds a level number, an elapsed value and a best value. The three factories fill
 * these per phase, and handle passes the decoded record to ClientPacketHandler.handleLevelState on
 * the client only.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;
import com.valnorex.level.LevelTimes;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Current level phase sent to the client. */
public record LevelStatePacket(LevelStatePacket.Phase phase, int level, int elapsed, int best) {
    public enum Phase {
        NONE,
        STARTING,
        RUNNING
    }

    /**
     * With phase NONE, level and elapsed are 0 and best is LevelTimes.NONE rather than 0.
     */
    public static LevelStatePacket none() {
        return new LevelStatePacket(Phase.NONE, 0, 0, LevelTimes.NONE);
    }

    /**
     * STARTING always sends elapsed 0; only RUNNING carries an elapsed value supplied by the
     * caller.
     */
    public static LevelStatePacket starting(int level, int best) {
        return new LevelStatePacket(Phase.STARTING, level, 0, best);
    }

    public static LevelStatePacket running(int level, int elapsed, int best) {
        return new LevelStatePacket(Phase.RUNNING, level, elapsed, best);
    }

    public static void encode(LevelStatePacket packet, FriendlyByteBuf buffer) {
        // The write order is phase, level, elapsed, best, and it must match the argument order in
        // decode. elapsed and best are fixed four-byte ints.
        buffer.m_130068_(packet.phase);
        buffer.m_130130_(packet.level);
        buffer.writeInt(packet.elapsed);
        buffer.writeInt(packet.best);
    }

    public static LevelStatePacket decode(FriendlyByteBuf buffer) {
        // Java evaluates these reads left to right, which reproduces the encode order.
        return new LevelStatePacket(buffer.m_130066_(Phase.class), buffer.m_130242_(),
                buffer.readInt(), buffer.readInt());
    }

    public static void handle(LevelStatePacket packet, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.handleLevelState(packet));
    }
}
