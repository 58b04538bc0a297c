package com.valnorex.level;

/**
 * Shared level clock: {@link System#nanoTime()} minus the total time spent paused. The paused total
 * is touched only on pause/resume edges, never per read.
 */
public final class LevelClock {

    private static final Stopwatch STOPWATCH = new Stopwatch();

    private LevelClock() {
    }

    /** Current nanoTime excluding time spent paused; frozen while paused. */
    public static long nanos() {
        return STOPWATCH.read(System.nanoTime());
    }

    /** Freeze or resume the clock. */
    public static void setPaused(boolean paused) {
        STOPWATCH.setPaused(paused, System.nanoTime());
    }

    static final class Stopwatch {
        private boolean paused;
        private long pausedSince;
        private long pausedTotal;

        synchronized long read(long now) {
            // While paused, this returns the value at the pause edge. For example, pausing at 1000
            // and resuming at 1500 adds 500 to pausedTotal, so a read at 2000 gives 1500.
            return (paused ? pausedSince : now) - pausedTotal;
        }

        synchronized void setPaused(boolean paused, long now) {
            // A repeated pause is ignored, so it cannot reset pausedSince and lose the paused
            // time.
            if (paused == this.paused) {
                return;
            }
            if (paused) {
                pausedSince = now;
            } else {
                pausedTotal += now - pausedSince;
            }
            this.paused = paused;
        }
    }
}
