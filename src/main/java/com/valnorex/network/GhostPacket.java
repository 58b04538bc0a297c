/*
 * Sends the client a start position together with a list of zero, one or two ghost entries. Each
 * entry holds an own flag, a name, a ball id, a time and track bytes. of builds the list from
 * nullable saved ghosts, putting the player's own ghost first. encode and decode mirror each other
 * field by field, and handle passes the result to ClientPacketHandler.handleGhosts on the client
 * only.
 */
package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;
import com.valnorex.level.LevelSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Up to two ghost replays for a level start: the player's own and one other. */
public record GhostPacket(GlobalPos start, List<GhostPacket.Entry> ghosts) {
    // Upper bound on a single ghost track's encoded length when decoding.
    private static final int MAX_TRACK_BYTES = 156_016;

    /**
     * track holds the bytes returned by a saved track's encode call; it is sent as a raw byte
     * array, not as a decoded track.
     */
    public record Entry(boolean own, String name, String ball, int time, byte[] track) {}

    /**
     * Either ghost may be null. With both null the list is empty but the start is still sent. For
     * example, own null with other present gives one entry whose own flag is false.
     */
    public static GhostPacket of(GlobalPos start, @Nullable LevelSavedData.Ghost own, @Nullable LevelSavedData.Ghost other) {
        List<Entry> ghosts = new ArrayList<>(2);
        if (own != null) ghosts.add(new Entry(true, own.name(), own.ball(), own.time(), own.track().encode()));
        if (other != null) ghosts.add(new Entry(false, other.name(), other.ball(), other.time(), other.track().encode()));
        return new GhostPacket(start, ghosts);
    }

    public static void encode(GhostPacket packet, FriendlyByteBuf buffer) {
        // The start is split into two parts, written in the order decode reads them, and rejoined
        // there with GlobalPos.m_122643_.
        buffer.m_130085_(packet.start.m_122640_().m_135782_());
        buffer.m_130064_(packet.start.m_122646_());
        // The size is written so decode knows how many entries follow; of never produces more than
        // 2.
        buffer.m_130130_(packet.ghosts.size());
        for (Entry ghost : packet.ghosts) {
            buffer.writeBoolean(ghost.own);
            // The 64 used for name and ball matches the 64 that decode reads both strings with, so
            // the two values must change together.
            buffer.m_130072_(ghost.name, 64);
            buffer.m_130072_(ghost.ball, 64);
            buffer.m_130130_(ghost.time);
            buffer.m_130087_(ghost.track);
        }
    }

    public static GhostPacket decode(FriendlyByteBuf buffer) {
        ResourceKey<Level> dimension = ResourceKey.m_135785_(Registries.f_256858_, buffer.m_130281_());
        BlockPos pos = buffer.m_130135_();
        // The count is capped at 2. For example, a buffer claiming 5 entries is read as 2 entries,
        // and anything after those two is left unread.
        int count = Math.min(buffer.m_130242_(), 2);
        List<Entry> ghosts = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Constructor arguments are evaluated left to right, so own, name, ball, time and
            // track are read in the order encode wrote them.
            ghosts.add(new Entry(
                    buffer.readBoolean(),
                    buffer.m_130136_(64),
                    buffer.m_130136_(64),
                    buffer.m_130242_(),
                    buffer.m_130101_(MAX_TRACK_BYTES)));
        }
        // The dimension key is rebuilt under Registries.f_256858_ and joined with the position to
        // restore the start.
        return new GhostPacket(GlobalPos.m_122643_(dimension, pos), ghosts);
    }

    public static void handle(GhostPacket packet, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleGhosts(packet));
    }
}
