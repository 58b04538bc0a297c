package com.valnorex.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Overworld-scoped persistent storage for level signs — registered levels, their best times,
 * and the ghost tracks that go with them, all keyed by the start block's {@link GlobalPos}.
 */
public class LevelSavedData extends SavedData {
    private static final String FILE_NAME = "valnorex_levels";

    private static final String TAG_NEXT_SEQUENCE = "NextSequence";
    private static final String TAG_MARKERS = "Markers";
    private static final String TAG_DIMENSION = "Dimension";
    private static final String TAG_X = "X";
    private static final String TAG_Y = "Y";
    private static final String TAG_Z = "Z";
    private static final String TAG_LEVEL = "Level";
    private static final String TAG_SEQUENCE = "Sequence";
    private static final String TAG_BEST_TIMES = "BestTimes";
    private static final String TAG_PLAYER = "Player";
    private static final String TAG_TIME = "Time";
    private static final String TAG_GHOSTS = "Ghosts";
    private static final String TAG_NAME = "Name";
    private static final String TAG_BALL = "Ball";
    private static final String TAG_TRACK = "Track";
    /** Legacy format: best times keyed by level, not location. Migrated on load. */
    private static final String TAG_LEGACY_PLAYERS = "Players";

    /** A registered level's sign: where it is and which level number it registers. */
    public record Marker(GlobalPos location, int level, long sequence) {
    }

    /**
     * A saved replay: one player's run on one level, with the name and ball stored
     * alongside the track.
     */
    public record Ghost(UUID player, String name, String ball, int time, GhostTrack track) {
    }

    /**
     * Holds the markers, the sequence counter and the best times. Ghosts are kept apart in the map
     * below.
     */
    private final LevelBook<GlobalPos> book = new LevelBook<>();
    /** Ghost tracks keyed by the level location, one replay per player. */
    private final Map<GlobalPos, Map<UUID, Ghost>> ghosts = new HashMap<>();

    public static LevelSavedData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                LevelSavedData::load, LevelSavedData::new, FILE_NAME);
    }

    @Nullable
    private static Marker marker(@Nullable LevelBook.Entry<GlobalPos> entry) {
        // A null entry maps to a null marker, so lookups that find nothing return null to callers.
        return entry == null ? null : new Marker(entry.location(), entry.level(), entry.sequence());
    }

    /** Registers {@code level} for the sign at {@code location}. */
    public Marker register(GlobalPos location, int level) {
        Marker marker = marker(this.book.register(location, level));
        this.m_77762_();
        return marker;
    }

    /** Removes {@code location}'s marker and ghosts, returning the marker (or {@code null} if none was there). */
    @Nullable
    public Marker remove(GlobalPos location) {
        Marker removed = marker(this.book.remove(location));
        // Ghosts are removed even when no marker stood there. The data is flagged only when either
        // removal found something.
        boolean hadGhosts = this.ghosts.remove(location) != null;
        if (removed != null || hadGhosts) {
            this.m_77762_();
        }
        return removed;
    }

    /** The marker at {@code location}, if a level sign stands there. */
    @Nullable
    public Marker markerAt(GlobalPos location) {
        return marker(this.book.entryAt(location));
    }

    /** All markers registering {@code level}. */
    public List<Marker> markersFor(int level) {
        List<Marker> result = new ArrayList<>();
        for (LevelBook.Entry<GlobalPos> entry : this.book.entriesFor(level)) {
            result.add(marker(entry));
        }

        return result;
    }

    public boolean hasLevel(int level) {
        return this.book.activeEntry(level) != null;
    }

    public SortedMap<Integer, Marker> levels() {
        SortedMap<Integer, Marker> result = new TreeMap<>();
        for (Map.Entry<Integer, LevelBook.Entry<GlobalPos>> entry : this.book.levels().entrySet()) {
            result.put(entry.getKey(), marker(entry.getValue()));
        }

        return result;
    }

    public int markerCount() {
        return this.book.entryCount();
    }

    /** {@code player}'s best time at that level location. */
    public int getBestTime(UUID player, GlobalPos start) {
        return this.book.getBestTime(player, start);
    }

    /** {@code player}'s best time for a level. */
    public int getBestTime(UUID player, int level) {
        return this.book.getBestTime(player, level);
    }

    /**
     * Submits {@code time} for that player at that location.
     *
     * @return {@code true} if the time was stored
     */
    public boolean submitTime(UUID player, GlobalPos start, int time) {
        boolean stored = this.book.submitTime(player, start, time);
        if (stored) {
            this.m_77762_();
        }

        return stored;
    }

    /** Number of best times recorded at that level location. */
    public int bestTimeCount(GlobalPos start) {
        return this.book.bestTimesAt(start).size();
    }

    /** Total recorded times across all locations. */
    public int bestTimeCount() {
        return this.book.bestTimeCount();
    }

    /**
     * Stores {@code ghost} as the player's replay for the level at {@code start}, replacing
     * any previous one. Ignored when no marker stands at {@code start}.
     */
    public void setGhost(GlobalPos start, Ghost ghost) {
        // save writes ghosts only inside marker entries, so a ghost stored without a marker would
        // be dropped on the next save.
        if (this.book.entryAt(start) == null) {
            return;
        }

        this.ghosts.computeIfAbsent(start, location -> new HashMap<>()).put(ghost.player(), ghost);
        this.m_77762_();
    }

    /** {@code player}'s saved replay at {@code start}, if any. */
    @Nullable
    public Ghost getGhost(GlobalPos start, UUID player) {
        Map<UUID, Ghost> atStart = this.ghosts.get(start);
        return atStart == null ? null : atStart.get(player);
    }

    /** The fastest replay at {@code start} by somebody other than {@code player}. */
    @Nullable
    public Ghost fastestGhostOfOthers(GlobalPos start, UUID player) {
        Map<UUID, Ghost> atStart = this.ghosts.get(start);
        Ghost fastest = null;
        if (atStart != null) {
            for (Ghost ghost : atStart.values()) {
                // The comparison is strict, so on equal times the ghost met first in HashMap order
                // wins, and that order is unspecified. The result is null when only this player,
                // or nobody, has a replay here.
                if (!ghost.player().equals(player) && (fastest == null || ghost.time() < fastest.time())) {
                    fastest = ghost;
                }
            }
        }

        return fastest;
    }

    /** Replays saved across all locations. */
    public int ghostCount() {
        int count = 0;
        for (Map<UUID, Ghost> atStart : this.ghosts.values()) {
            count += atStart.size();
        }

        return count;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // The counter is stored apart from the markers, so it survives even when no marker holds
        // the highest sequence.
        tag.m_128356_(TAG_NEXT_SEQUENCE, this.book.nextSequence());

        ListTag markerList = new ListTag();
        for (LevelBook.Entry<GlobalPos> marker : this.book.entries()) {
            CompoundTag entry = new CompoundTag();
            // Stored as the resource location string, which load parses back and wraps as a
            // dimension key.
            entry.m_128359_(TAG_DIMENSION, marker.location().m_122640_().m_135782_().toString());
            entry.m_128405_(TAG_X, marker.location().m_122646_().m_123341_());
            entry.m_128405_(TAG_Y, marker.location().m_122646_().m_123342_());
            entry.m_128405_(TAG_Z, marker.location().m_122646_().m_123343_());
            entry.m_128405_(TAG_LEVEL, marker.level());
            entry.m_128356_(TAG_SEQUENCE, marker.sequence());

            ListTag times = new ListTag();
            for (Map.Entry<UUID, Integer> best : this.book.bestTimesAt(marker.location()).entrySet()) {
                CompoundTag time = new CompoundTag();
                time.m_128362_(TAG_PLAYER, best.getKey());
                time.m_128405_(TAG_TIME, best.getValue());
                times.add(time);
            }

            entry.m_128365_(TAG_BEST_TIMES, times);

            Map<UUID, Ghost> atStart = this.ghosts.get(marker.location());
            // The Ghosts tag is written only when there is at least one replay, so entries without
            // ghosts stay small.
            if (atStart != null && !atStart.isEmpty()) {
                ListTag ghostList = new ListTag();
                for (Ghost ghost : atStart.values()) {
                    CompoundTag saved = new CompoundTag();
                    saved.m_128362_(TAG_PLAYER, ghost.player());
                    saved.m_128359_(TAG_NAME, ghost.name());
                    saved.m_128359_(TAG_BALL, ghost.ball());
                    saved.m_128405_(TAG_TIME, ghost.time());
                    saved.m_128382_(TAG_TRACK, ghost.track().encode());
                    ghostList.add(saved);
                }

                entry.m_128365_(TAG_GHOSTS, ghostList);
            }

            markerList.add(entry);
        }

        tag.m_128365_(TAG_MARKERS, markerList);
        return tag;
    }

    public static LevelSavedData load(CompoundTag tag) {
        LevelSavedData data = new LevelSavedData();
        ListTag markerList = tag.m_128437_(TAG_MARKERS, 10);

        for (int i = 0; i < markerList.size(); i++) {
            CompoundTag entry = markerList.m_128728_(i);
            ResourceLocation dimension = ResourceLocation.m_135820_(entry.m_128461_(TAG_DIMENSION));
            int level = entry.m_128451_(TAG_LEVEL);

            // An entry with an unparseable dimension or an invalid level number is skipped whole,
            // together with its best times and ghosts.
            if (dimension == null || !LevelNumbers.isValid(level)) {
                continue;
            }

            GlobalPos location = GlobalPos.m_122643_(
                    ResourceKey.m_135785_(Registries.f_256858_, dimension),
                    new BlockPos(entry.m_128451_(TAG_X), entry.m_128451_(TAG_Y), entry.m_128451_(TAG_Z)));

            data.book.restore(location, level, entry.m_128454_(TAG_SEQUENCE));

            ListTag times = entry.m_128437_(TAG_BEST_TIMES, 10);
            for (int j = 0; j < times.size(); j++) {
                CompoundTag time = times.m_128728_(j);
                // Each time lacking a player or an int time is dropped on its own, and the rest of
                // the entry still loads.
                if (time.m_128403_(TAG_PLAYER) && time.m_128425_(TAG_TIME, 3)) {
                    data.book.restoreBestTime(location, time.m_128342_(TAG_PLAYER), time.m_128451_(TAG_TIME));
                }
            }

            ListTag ghostList = entry.m_128437_(TAG_GHOSTS, 10);
            for (int j = 0; j < ghostList.size(); j++) {
                CompoundTag saved = ghostList.m_128728_(j);
                GhostTrack track = GhostTrack.decode(saved.m_128463_(TAG_TRACK));
                // A ghost is kept only if it has a player and its track decodes. Name, ball and
                // time are read without checks.
                if (saved.m_128403_(TAG_PLAYER) && track != null) {
                    Ghost ghost = new Ghost(saved.m_128342_(TAG_PLAYER), saved.m_128461_(TAG_NAME),
                            saved.m_128461_(TAG_BALL), saved.m_128451_(TAG_TIME), track);
                    // Keyed by player, so if the list repeats a player, the last replay read wins.
                    data.ghosts.computeIfAbsent(location, start -> new HashMap<>()).put(ghost.player(), ghost);
                }
            }
        }

        // Applied after every marker is restored, so the saved counter is the last value given to
        // the book.
        data.book.restoreNextSequence(tag.m_128454_(TAG_NEXT_SEQUENCE));

        // Runs after all markers are restored, so the book already holds them when by-level times
        // are adopted.
        if (tag.m_128425_(TAG_LEGACY_PLAYERS, 9)) {
            data.adoptLegacyBestTimes(tag.m_128437_(TAG_LEGACY_PLAYERS, 10));
        }

        return data;
    }

    /** Moves best times from the legacy by-level format into the book. */
    private void adoptLegacyBestTimes(ListTag playerList) {
        for (int i = 0; i < playerList.size(); i++) {
            CompoundTag entry = playerList.m_128728_(i);
            if (!entry.m_128403_(TAG_PLAYER)) {
                continue;
            }

            UUID player = entry.m_128342_(TAG_PLAYER);
            ListTag timeList = entry.m_128437_(TAG_BEST_TIMES, 10);
            for (int j = 0; j < timeList.size(); j++) {
                CompoundTag best = timeList.m_128728_(j);
                if (best.m_128425_(TAG_TIME, 3)) {
                    this.book.adoptBestTimeByLevel(player, best.m_128451_(TAG_LEVEL), best.m_128451_(TAG_TIME));
                }
            }
        }

        // save never writes the legacy Players list, so after the next save these times exist only
        // in the by-location format.
        this.m_77762_();
    }
}
