/*
 * Checks that LevelNumbers.parse turns typed text into either a level number or a single Problem,
 * and which forms it accepts. isValid accepts only 1 through MAX_LEVEL.
 */
package com.valnorex.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.valnorex.level.LevelNumbers.Problem;

class LevelNumbersTest {

    private static Problem problem(String text) {
        return LevelNumbers.parse(text).problem();
    }

    @Test
    void parseNamesEachProblem() {
        // Null and blank text are both EMPTY. A comma counts as a decimal separator, and a
        // negative decimal reports NOT_POSITIVE rather than DECIMAL.
        assertEquals(Problem.EMPTY, problem(null));
        assertEquals(Problem.EMPTY, problem("   "));
        assertEquals(Problem.DECIMAL, problem("2.5"));
        assertEquals(Problem.DECIMAL, problem("2,0"));
        assertEquals(Problem.NOT_POSITIVE, problem("0"));
        assertEquals(Problem.NOT_POSITIVE, problem("-3"));
        assertEquals(Problem.NOT_POSITIVE, problem("-2.5"));
        assertEquals(Problem.TOO_LARGE, problem("1000000000"));
        assertEquals(Problem.TOO_LARGE, problem("123456789012345678901234567890"));
        assertEquals(Problem.NOT_A_NUMBER, problem("abc"));
        // A doubled sign, an exponent, two decimal points and a lone minus are each NOT_A_NUMBER.
        assertEquals(Problem.NOT_A_NUMBER, problem("++5"));
        assertEquals(Problem.NOT_A_NUMBER, problem("1e3"));
        assertEquals(Problem.NOT_A_NUMBER, problem("1.2.3"));
        assertEquals(Problem.NOT_A_NUMBER, problem("-"));
    }

    @Test
    void parseAcceptsWholeNumbersWithPlusBlanksAndLeadingZeros() {
        // Surrounding blanks and a leading plus are accepted, and a successful parse carries a
        // null problem.
        assertEquals(new LevelNumbers.Parsed(7, null), LevelNumbers.parse(" +7 "));
        assertEquals(42, LevelNumbers.parse("00000000042").level());
        assertEquals(LevelNumbers.MAX_LEVEL, LevelNumbers.parse("999999999").level());
        assertTrue(LevelNumbers.isValid(1) && LevelNumbers.isValid(LevelNumbers.MAX_LEVEL));
        assertFalse(LevelNumbers.isValid(0) || LevelNumbers.isValid(LevelNumbers.MAX_LEVEL + 1));
    }
}
