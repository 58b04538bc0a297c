/*
 * Tests PadValues.parse with the speed-boost kind, and PadValues.round and format directly. A
 * rejected input must name its Problem, and an accepted one gives a Parsed holding the value
 * rounded to two places with a null problem.
 */
package com.valnorex.pad;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.valnorex.pad.PadValues.Parsed;
import com.valnorex.pad.PadValues.Problem;

class PadValuesTest {

    /**
     * Every parse here uses SPEED_BOOST, so the bounds these cases probe belong to that kind.
     */
    private static Parsed parse(String text) {
        return PadValues.parse(text, PadKind.SPEED_BOOST);
    }

    @Test
    void parseNamesEachProblem() {
        assertEquals(Problem.EMPTY, parse(" ").problem());
        assertEquals(Problem.TOO_SMALL, parse("-5").problem());
        assertEquals(Problem.TOO_SMALL, parse("0.5").problem());
        // The ceiling is checked before rounding, the floor after.
        assertEquals(Problem.TOO_LARGE, parse("100.001").problem());
        assertEquals(Problem.NOT_A_NUMBER, parse("++5").problem());
        assertEquals(Problem.NOT_A_NUMBER, parse("1e2").problem());
        assertEquals(Problem.NOT_A_NUMBER, parse("Infinity").problem());
        assertEquals(Problem.NOT_A_NUMBER, parse(".").problem());
    }

    @Test
    void parseAcceptsPlusCommaAndRoundsToTheFloor() {
        assertEquals(new Parsed(5.0, null), parse("+5"));
        assertEquals(new Parsed(2.5, null), parse(" 2,5 "));
        // 0.995 rounds to 1.0 before the floor is checked, so it passes, while 0.5 stays 0.5 and
        // fails.
        assertEquals(new Parsed(1.0, null), parse("0.995"));
        assertEquals(new Parsed(12.35, null), parse("12.345"));
        assertEquals(new Parsed(100.0, null), parse("100"));
    }

    @Test
    void roundAndFormat() {
        // 2.675 has no exact double and is stored just below it, yet 2.68 is expected.
        assertEquals(2.68, PadValues.round(2.675));
        assertEquals(0.0, PadValues.round(Double.NaN));
        assertEquals(0.0, PadValues.round(Double.NEGATIVE_INFINITY));
        assertEquals("100", PadValues.format(100.0));
        assertEquals("2.5", PadValues.format(2.50));
        assertEquals("2.68", PadValues.format(2.675));
        assertEquals("10000000", PadValues.format(1.0e7));
        assertEquals("0", PadValues.format(0.001));
    }
}
