package com.valnorex.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Registry/scoreboard logic for level starts: which locations are level starts, which is the ACTIVE
 * start of each level (newest placed wins), and each player's best time per start location. The
 * location key [{@code P}] is generic and no method touches disk.
 */
public final class LevelBook<P> {

    /** A registered start location: its level and the placement sequence (larger = placed later). */
    public record Entry<P>(P location, int level, long sequence) {
    }

    private final Map<P, Entry<P>> entries = new HashMap<>();
    private final Map<P, Map<UUID, Integer>> bestTimes = new HashMap<>();
    private long nextSequence = 1;

    /** Register {@code location} as a start for {@code level}. The entry always takes the next
     *  sequence number (replacing any existing entry at that location) and so becomes its level's
     *  active start immediately. */
    public Entry<P> register(P location, int level) {
        Entry<P> entry = new Entry<>(location, level, nextSequence++);
        // Replacing an entry does not touch bestTimes, so times recorded at this location survive
        // re-registration, even under a different level.
        entries.put(location, entry);
        return entry;
    }

    /** Forget a start location; its best times are dropped with it.
     *  @return the removed entry, or null if the location was not registered */
    @Nullable
    public Entry<P> remove(P location) {
        bestTimes.remove(location);
        return entries.remove(location);
    }

    @Nullable
    public Entry<P> entryAt(P location) {
        return entries.get(location);
    }

    /** All start locations for a level, newest-placed first. */
    public List<Entry<P>> entriesFor(int level) {
        List<Entry<P>> result = new ArrayList<>();
        for (Entry<P> entry : entries.values()) {
            if (entry.level() == level) {
                result.add(entry);
            }
        }
        // Sorting by descending sequence puts the active start first.
        result.sort(Comparator.comparingLong((Entry<P> e) -> e.sequence()).reversed());
        return result;
    }

    /** The active start for a level — most recently placed — or null for a level with no start. */
    @Nullable
    public Entry<P> activeEntry(int level) {
        Entry<P> active = null;
        for (Entry<P> entry : entries.values()) {
            // Each call is a linear scan over all entries.
            if (entry.level() == level && (active == null || entry.sequence() > active.sequence())) {
                active = entry;
            }
        }
        return active;
    }

    /** level → active start, sorted ascending by level. */
    public SortedMap<Integer, Entry<P>> levels() {
        SortedMap<Integer, Entry<P>> result = new TreeMap<>();
        for (Entry<P> entry : entries.values()) {
            Entry<P> current = result.get(entry.level());
            // This is one pass that keeps the highest sequence per level, the same rule as
            // activeEntry.
            if (current == null || entry.sequence() > current.sequence()) {
                result.put(entry.level(), entry);
            }
        }
        return result;
    }

    public Collection<Entry<P>> entries() {
        // The returned collection is a live, read-only view and reflects later register/remove
        // calls.
        return Collections.unmodifiableCollection(entries.values());
    }

    public int entryCount() {
        return entries.size();
    }

    /** A player's best time at the given start location, or -1 if none recorded. */
    public int getBestTime(UUID player, P startLocation) {
        Map<UUID, Integer> times = bestTimes.get(startLocation);
        Integer best = times == null ? null : times.get(player);
        // -1 is the "no time" sentinel.
        return best == null ? LevelTimes.NONE : best;
    }

    /** A player's best time at a level's active start, or -1 if none recorded or no such level. */
    public int getBestTime(UUID player, int level) {
        Entry<P> active = activeEntry(level);
        return active == null ? LevelTimes.NONE : getBestTime(player, active.location());
    }

    /** Record a time if it is strictly better than the stored best. A time at a start location that
     *  is not registered is rejected.
     *  @return true if this became the stored best for that player at that start */
    public boolean submitTime(UUID player, P startLocation, int time) {
        if (!entries.containsKey(startLocation)) {
            return false;
        }
        int best = getBestTime(player, startLocation);
        // A tie is not an improvement: an equal time returns false and leaves the stored best as
        // it is.
        if (best != LevelTimes.NONE && time >= best) {
            return false;
        }
        bestTimes.computeIfAbsent(startLocation, k -> new HashMap<>()).put(player, time);
        return true;
    }

    /** Read-only view of every recorded best time at a start location (empty if none). */
    public Map<UUID, Integer> bestTimesAt(P startLocation) {
        Map<UUID, Integer> times = bestTimes.get(startLocation);
        return times == null ? Collections.emptyMap() : Collections.unmodifiableMap(times);
    }

    public int bestTimeCount() {
        int count = 0;
        for (Map<UUID, Integer> times : bestTimes.values()) {
            count += times.size();
        }
        return count;
    }

    /** The sequence the next newly registered start will receive. */
    public long nextSequence() {
        return nextSequence;
    }

    /** Restore a start location verbatim (no new sequence allocated). */
    public void restore(P location, int level, long sequence) {
        entries.put(location, new Entry<>(location, level, sequence));
        // This bumps the counter past every restored sequence, so a start registered after loading
        // always becomes its level's active one.
        nextSequence = Math.max(nextSequence, sequence + 1);
    }

    /** Load a saved sequence counter (never moves it backwards). */
    public void restoreNextSequence(long nextSequence) {
        // Taking the max means the order of this call and restore() does not matter.
        this.nextSequence = Math.max(this.nextSequence, nextSequence);
    }

    /** Restore one best time: the minimum wins if restored twice, and times at unknown start
     *  locations (or negative times) are dropped. */
    public void restoreBestTime(P startLocation, UUID player, int time) {
        // Entries must be restored before best times, or every time is dropped here.
        if (time < 0 || !entries.containsKey(startLocation)) {
            return;
        }
        bestTimes.computeIfAbsent(startLocation, k -> new HashMap<>()).merge(player, time, Math::min);
    }

    /** Adopt a per-level best time onto a level's active start; the lower of the existing and the
     *  adopted time is kept.
     *  @return true if the level has an active start and the time is not negative */
    public boolean adoptBestTimeByLevel(UUID player, int level, int time) {
        Entry<P> active = activeEntry(level);
        if (active == null || time < 0) {
            return false;
        }
        restoreBestTime(active.location(), player, time);
        return true;
    }
}
