package com.valnorex.level;

import java.util.Locale;

/**
 * Conversion and formatting helpers for level times. Times are stored as {@code int}
 * centiseconds ({@link #UNITS_PER_SECOND} units per second).
 */
public final class LevelTimes {
    /** Stored time units per second. */
    public static final int UNITS_PER_SECOND = 100;

    /** The sentinel for "no time". */
    public static final int NONE = -1;

    /** Nanoseconds per stored unit. */
    private static final long NANOS_PER_UNIT = 10_000_000L;

    private LevelTimes() {
    }

    /** Two-decimal seconds: {@code 1.25}. Negative times show as zero. */
    public static String seconds(int time) {
        int value = Math.max(0, time);
        // For example, 125 gives "1.25" and 5 gives "0.05".
        return String.format(Locale.ROOT, "%d.%02d", value / UNITS_PER_SECOND, value % UNITS_PER_SECOND);
    }

    /**
     * Converts nanoseconds to the stored unit, rounded to nearest and saturating at
     * {@link Integer#MAX_VALUE}; non-positive input gives 0.
     */
    public static int fromNanos(long nanos) {
        if (nanos <= 0L) {
            return 0;
        }

        // Half a unit rounds up. For example, 15_000_000 ns gives 1 with remainder 5_000_000,
        // which rounds to 2, while 14_999_999 ns gives 1.
        long units = nanos / NANOS_PER_UNIT + (nanos % NANOS_PER_UNIT >= NANOS_PER_UNIT / 2 ? 1L : 0L);
        return (int) Math.min(Integer.MAX_VALUE, units);
    }

    /**
     * True if {@code time} beats an existing previous best; when no record existed before,
     * the first run does not count as a new record.
     */
    public static boolean isNewRecord(int time, int previousBest) {
        return previousBest != NONE && time < previousBest;
    }
}
