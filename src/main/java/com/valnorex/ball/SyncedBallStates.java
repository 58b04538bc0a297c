/*
 * Maps a player UUID to the last known ball flag and skin, and each put replaces the whole entry.
 * A player that was never put reads as not a ball, with the default skin. clear drops all entries
 * at once.
 */
package com.valnorex.ball;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

/**
 * Client-side cache of players' ball states.
 */
public final class SyncedBallStates {

    public record Entry(boolean active, BallType type) {
    }

    /**
     * This is a ConcurrentHashMap, so puts and reads on separate threads need no further locking.
     */
    private static final Map<UUID, Entry> STATES = new ConcurrentHashMap<>();

    private SyncedBallStates() {
    }

    @Nullable
    public static Entry get(UUID playerId) {
        return STATES.get(playerId);
    }

    public static boolean isActive(UUID playerId) {
        var entry = STATES.get(playerId);
        return entry != null && entry.active();
    }

    public static BallType getType(UUID playerId) {
        var entry = STATES.get(playerId);
        return entry == null ? BallType.DEFAULT : entry.type();
    }

    public static void put(UUID playerId, boolean active, BallType type) {
        STATES.put(playerId, new Entry(active, type));
    }

    public static void clear() {
        STATES.clear();
    }
}
