package com.valnorex.level;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.annotation.Nullable;

/**
 * Immutable recorded run that can be replayed as a ghost.
 *
 * <p>Recorded samples cap at {@link #MAX_SAMPLES}. The recorder gives up quietly past the cap.</p>
 *
 * <p>Encoding keeps exact floats: time deltas are varints, positions are the raw 12 bytes.
 * {@link #decode} accepts any track with at least one sample.</p>
 */
public final class GhostTrack {

    /** Hard cap on recorded samples — a recorded run's {@link #size()} never exceeds this. */
    public static final int MAX_SAMPLES = 12_000;
    /** Beyond this many millis between two samples, no lerp. */
    public static final int MAX_GAP_MILLIS = 600;
    /** Beyond this distance between two samples, no lerp. */
    public static final double MAX_STEP = 8.0;

    private static final int FORMAT = 1;

    private final int[] times;
    private final float[] xs;
    private final float[] ys;
    private final float[] zs;

    private GhostTrack(int[] times, float[] xs, float[] ys, float[] zs) {
        this.times = times;
        this.xs = xs;
        this.ys = ys;
        this.zs = zs;
    }

    public int size() {
        return times.length;
    }

    /** Elapsed millis at the final sample — the run's recorded length; 0 for an empty track. */
    public int duration() {
        return times.length == 0 ? 0 : times[times.length - 1];
    }

    public int time(int i) {
        return times[i];
    }

    public float x(int i) {
        return xs[i];
    }

    public float y(int i) {
        return ys[i];
    }

    public float z(int i) {
        return zs[i];
    }

    /**
     * The interpolated ghost position at {@code elapsedMillis} into the run. Before the first
     * sample and after the last, the nearest sample is used.
     *
     * @return false for an empty track, or across a {@linkplain #MAX_GAP_MILLIS gap} or a
     *         {@linkplain #MAX_STEP teleport}
     */
    public boolean positionAt(double elapsedMillis, double[] out) {
        int n = times.length;
        if (n == 0) {
            return false;
        }
        if (elapsedMillis <= times[0]) {
            copy(0, out);
            return true;
        }
        if (elapsedMillis >= times[n - 1]) {
            copy(n - 1, out);
            return true;
        }
        // When the search misses, it returns -(insertion point) - 1, so -j - 2 is the last sample
        // earlier than the floored time. For times {0, 100, 200} and 150.5 ms, the search returns
        // -3 and j = 1. Because the ends are handled above, j stays in 0..n-2, so j + 1 is a valid
        // index.
        int j = Arrays.binarySearch(times, (int) Math.floor(elapsedMillis));
        if (j < 0) {
            j = -j - 2;
        }

        int a = j;
        int b = j + 1;
        if (isGap(a, b)) {
            return false;
        }
        // The times strictly increase, so the divisor is positive and t lies in [0, 1).
        double t = (elapsedMillis - times[a]) / (times[b] - times[a]);
        out[0] = xs[a] + (xs[b] - xs[a]) * t;
        out[1] = ys[a] + (ys[b] - ys[a]) * t;
        out[2] = zs[a] + (zs[b] - zs[a]) * t;
        return true;
    }

    private boolean isGap(int a, int b) {
        if (times[b] - times[a] > MAX_GAP_MILLIS) {
            return true;
        }
        double dx = xs[b] - xs[a];
        double dy = ys[b] - ys[a];
        double dz = zs[b] - zs[a];
        // This compares squared lengths, which avoids a sqrt: 8.0 becomes a 64.0 limit.
        return dx * dx + dy * dy + dz * dz > MAX_STEP * MAX_STEP;
    }

    private void copy(int i, double[] out) {
        out[0] = xs[i];
        out[1] = ys[i];
        out[2] = zs[i];
    }

    /** Wire/disk bytes: format byte, sample count, then varint deltas + 3 exact floats per sample. */
    public byte[] encode() {
        // This is a size hint. Each sample takes 12 float bytes plus at least one varint byte.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(16 + times.length * 13);
        try (DataOutputStream out = new DataOutputStream(buffer)) {
            out.writeByte(FORMAT);
            writeVarInt(out, times.length);
            int prev = 0;
            for (int i = 0; i < times.length; i++) {
                // prev starts at 0, so the first delta is the first sample's absolute time.
                writeVarInt(out, times[i] - prev);
                prev = times[i];
                out.writeFloat(xs[i]);
                out.writeFloat(ys[i]);
                out.writeFloat(zs[i]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e); // ByteArrayOutputStream cannot fail
        }
        return buffer.toByteArray();
    }

    /** Null for anything malformed, truncated, unsorted or nonfinite. */
    @Nullable
    public static GhostTrack decode(@Nullable byte[] data) {
        if (data == null || data.length < 2) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
            if (in.readUnsignedByte() != FORMAT) {
                return null;
            }
            int n = readVarInt(in);
            // Every sample takes at least 13 bytes (a 1-byte varint and 3 floats), so a count
            // above length / 13 cannot fit. Rejecting it here avoids allocating arrays for a bogus
            // count. For example, 30 bytes allow at most 2 samples.
            if (n < 1 || n > MAX_SAMPLES || n > data.length / 13) {
                return null;
            }
            int[] times = new int[n];
            float[] xs = new float[n];
            float[] ys = new float[n];
            float[] zs = new float[n];
            int t = 0;
            for (int i = 0; i < n; i++) {
                int delta = readVarInt(in);
                // Only the first delta may be 0. Later deltas must be positive so the times
                // strictly increase, which the binary search and lerp need. The last test stops
                // the running sum overflowing.
                if (delta < 0 || (i > 0 && delta == 0) || t > Integer.MAX_VALUE - delta) {
                    return null;
                }
                t += delta;
                times[i] = t;
                xs[i] = in.readFloat();
                ys[i] = in.readFloat();
                zs[i] = in.readFloat();
                if (!Float.isFinite(xs[i]) || !Float.isFinite(ys[i]) || !Float.isFinite(zs[i])) {
                    return null;
                }
            }
            // Trailing bytes after the last sample make the whole track invalid.
            return in.available() == 0 ? new GhostTrack(times, xs, ys, zs) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static void writeVarInt(DataOutputStream out, int value) throws IOException {
        // The unsigned shift lets any int, even a negative one, finish in at most 5 bytes.
        while ((value & ~0x7F) != 0) {
            out.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.writeByte(value);
    }

    private static int readVarInt(DataInputStream in) throws IOException {
        int value = 0;
        // Reads at most 5 bytes. High bits from the fifth byte can give a negative value, which
        // the callers' range checks reject.
        for (int shift = 0; shift < 35; shift += 7) {
            int b = in.readUnsignedByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("varint too long");
    }

    /** Accumulates one run. Capped at {@link #MAX_SAMPLES}. */
    public static final class Recorder {

        private int[] times = new int[256];
        private float[] xs = new float[256];
        private float[] ys = new float[256];
        private float[] zs = new float[256];
        private int count;
        private boolean overflowed;

        /** Strictly-increasing elapsed millis only — the codec (and the lerp) require it. */
        public void add(int elapsedMillis, double x, double y, double z) {
            // Once the cap is hit, every later sample is ignored until clear().
            if (overflowed || elapsedMillis < 0) {
                return;
            }
            // Samples with a time at or before the previous one are dropped, which keeps the times
            // strictly increasing.
            if (count > 0 && elapsedMillis <= times[count - 1]) {
                return;
            }
            // Hitting the cap marks the run overflowed, and finish() then discards the whole run
            // rather than truncating it.
            if (count == MAX_SAMPLES) {
                overflowed = true;
                return;
            }
            if (count == times.length) {
                // The capacity doubles from 256 but stops at the cap: 8192 grows to 12000, not
                // 16384.
                int grown = Math.min(MAX_SAMPLES, count * 2);
                times = Arrays.copyOf(times, grown);
                xs = Arrays.copyOf(xs, grown);
                ys = Arrays.copyOf(ys, grown);
                zs = Arrays.copyOf(zs, grown);
            }
            times[count] = elapsedMillis;
            xs[count] = (float) x;
            ys[count] = (float) y;
            zs[count] = (float) z;
            count++;
        }

        public int size() {
            return count;
        }

        public void clear() {
            // The arrays keep their size and old values. Only the first count entries are ever
            // read or copied.
            count = 0;
            overflowed = false;
        }

        /** The frozen track, or null when overflowed or empty. */
        @Nullable
        public GhostTrack finish() {
            if (overflowed || count == 0) {
                return null;
            }
            // The arrays are copied to count, so later add() or clear() calls never change the
            // returned track.
            return new GhostTrack(
                    Arrays.copyOf(times, count),
                    Arrays.copyOf(xs, count),
                    Arrays.copyOf(ys, count),
                    Arrays.copyOf(zs, count)
            );
        }
    }
}
