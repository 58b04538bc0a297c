/*
 * Unit-tests GhostTrack and its Recorder. The recorder turns timed positions into a track. encode
 * and decode must round-trip that track bit for bit and reject malformed bytes. positionAt
 * interpolates between samples, holds the end values outside the range, and reports false across
 * long time gaps or large jumps. The recorder also drops non-increasing times and refuses a run
 * that exceeds MAX_SAMPLES.
 */
package com.valnorex.level;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class GhostTrackTest {

    /** times[i] with the position (xyz[3i], xyz[3i+1], xyz[3i+2]). */
    private static GhostTrack track(int[] times, double... xyz) {
        GhostTrack.Recorder recorder = new GhostTrack.Recorder();
        for (int i = 0; i < times.length; i++) {
            recorder.add(times[i], xyz[3 * i], xyz[3 * i + 1], xyz[3 * i + 2]);
        }
        return recorder.finish();
    }

    @Test
    void encodeDecodeKeepsExactTimesAndFloats() {
        // The values include -0.0, Float.MAX_VALUE and 1e-30, and x is compared by raw float bits,
        // so a lost sign on zero would fail the test.
        GhostTrack original = track(new int[] {7, 8, 100_007},
                0.1, -64.3, 1e6, 2, 3, 4, -0.0, Float.MAX_VALUE, 1e-30);
        GhostTrack copy = GhostTrack.decode(original.encode());
        assertEquals(3, copy.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(original.time(i), copy.time(i));
            assertEquals(Float.floatToIntBits(original.x(i)), Float.floatToIntBits(copy.x(i)));
            assertEquals(original.y(i), copy.y(i));
            assertEquals(original.z(i), copy.z(i));
        }
        // duration() reports 100007, the last sample's time, not the 100000 span from the first
        // sample.
        assertEquals(100_007, copy.duration());
        // Re-encoding the decoded copy must give byte-identical output.
        assertArrayEquals(original.encode(), copy.encode());
    }

    @Test
    void decodeRejectsBadInput() throws IOException {
        byte[] good = track(new int[] {0, 50}, 1, 2, 3, 4, 5, 6).encode();
        assertNull(GhostTrack.decode(null));
        assertNull(GhostTrack.decode(new byte[0]));
        // Dropping or adding one byte, changing the first byte to 2, and storing a NaN or infinite
        // coordinate each make decode return null.
        assertNull(GhostTrack.decode(Arrays.copyOf(good, good.length - 1)));
        assertNull(GhostTrack.decode(Arrays.copyOf(good, good.length + 1)));
        byte[] format = good.clone();
        format[0] = 2;
        assertNull(GhostTrack.decode(format));
        assertNull(GhostTrack.decode(track(new int[] {0}, Double.NaN, 0, 0).encode()));
        assertNull(GhostTrack.decode(track(new int[] {0}, 0, 0, Double.POSITIVE_INFINITY).encode()));

        // The bytes are built by hand with a first byte of 1, a count of 2 and two samples whose
        // time deltas are both zero.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.writeByte(2);
        for (int i = 0; i < 2; i++) {
            out.writeByte(0); // a zero delta is only allowed for the first sample
            out.writeFloat(i);
            out.writeFloat(0);
            out.writeFloat(0);
        }
        assertNull(GhostTrack.decode(bytes.toByteArray()));
    }

    @Test
    void positionHoldsAtTheEndsAndStopsAcrossAGapOrATeleport() {
        // The samples sit at 100, 200, 1000, 1100 and 1200 ms at (0,0,0), (2,4,6), (3,4,6),
        // (11.5,4,6) and (19.5,4,6).
        GhostTrack ghost = track(new int[] {100, 200, 1000, 1100, 1200},
                0, 0, 0, 2, 4, 6, 3, 4, 6, 11.5, 4, 6, 19.5, 4, 6);
        double[] at = new double[3];
        assertTrue(ghost.positionAt(-50, at));
        assertArrayEquals(new double[] {0, 0, 0}, at);
        // 150 is halfway between 100 and 200, so each coordinate is half of (2,4,6), which gives
        // (1,2,3).
        assertTrue(ghost.positionAt(150, at));
        assertArrayEquals(new double[] {1, 2, 3}, at, 1e-9);
        assertTrue(ghost.positionAt(9999, at));
        assertArrayEquals(new double[] {19.5, 4, 6}, at);
        // 600 falls in the 800 ms gap between 200 and 1000, and 1050 falls where x jumps 8.5.
        // Between 1100 and 1200 x moves exactly 8, so 1150 interpolates to 15.5.
        assertFalse(ghost.positionAt(600, at), "800 ms between samples");
        assertFalse(ghost.positionAt(1050, at), "8.5 blocks between samples");
        assertTrue(ghost.positionAt(1150, at), "8 blocks is still a step");
        assertEquals(15.5, at[0], 1e-9);
    }

    @Test
    void recorderDropsNonIncreasingTimesAndDiscardsAnOverflowingRun() {
        GhostTrack.Recorder recorder = new GhostTrack.Recorder();
        // -1 is dropped, 10 is kept, the second 10 and the later 5 are dropped, so only the first
        // sample, at x 0, remains.
        recorder.add(-1, 0, 0, 0);
        recorder.add(10, 0, 0, 0);
        recorder.add(10, 1, 0, 0);
        recorder.add(5, 2, 0, 0);
        assertEquals(1, recorder.size());
        assertEquals(0f, recorder.finish().x(0));

        recorder.clear();
        // Exactly MAX_SAMPLES samples still finish and survive an encode-decode round trip.
        for (int i = 0; i < GhostTrack.MAX_SAMPLES; i++) {
            recorder.add(i, i, 0, 0);
        }
        GhostTrack full = recorder.finish();
        assertEquals(GhostTrack.MAX_SAMPLES, full.size());
        assertEquals(full.size(), GhostTrack.decode(full.encode()).size());
        // finish did not empty the recorder, so these two samples extend the same run past the
        // limit and finish returns null until clear starts a new run.
        recorder.add(GhostTrack.MAX_SAMPLES, 0, 0, 0);
        recorder.add(GhostTrack.MAX_SAMPLES + 1, 0, 0, 0);
        assertNull(recorder.finish());
        recorder.clear();
        recorder.add(3, 0, 0, 0);
        assertEquals(1, recorder.finish().size());
    }
}
