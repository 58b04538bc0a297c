/*
 * Checks that LevelTimes converts nanoseconds to hundredths of a second, rounding half up and
 * clamping to 0 and Integer.MAX_VALUE, and formats them with two decimals. It also checks that
 * only a strictly lower time than an existing one counts as a new record.
 */
package com.valnorex.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class LevelTimesTest {

    @Test
    void timesRoundHalfUpAndFormatAsSeconds() {
        // 15 ms is exactly half a hundredth above 1, so it rounds up to 2, while one nanosecond
        // less stays 1.
        assertEquals(2, LevelTimes.fromNanos(15_000_000L));
        assertEquals(1, LevelTimes.fromNanos(14_999_999L));
        assertEquals(0, LevelTimes.fromNanos(-5L));
        assertEquals(Integer.MAX_VALUE, LevelTimes.fromNanos(Long.MAX_VALUE));
        assertEquals("1.25", LevelTimes.seconds(125));
        assertEquals("0.05", LevelTimes.seconds(5));
        assertEquals("0.00", LevelTimes.seconds(-40));
    }

    @Test
    void firstRunAndTiesAreNoNewRecord() {
        // NONE stands for no earlier time, so a first run is not a record, and neither is a tie.
        assertFalse(LevelTimes.isNewRecord(100, LevelTimes.NONE));
        assertFalse(LevelTimes.isNewRecord(100, 100));
        assertTrue(LevelTimes.isNewRecord(99, 100));
    }
}
