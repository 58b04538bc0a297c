package com.valnorex.level;

import com.valnorex.pad.PadValues;

import javax.annotation.Nullable;

/**
 * Parsing and the valid range of level numbers, as typed into the level number sheet and as read
 * back from saved data.
 */
public final class LevelNumbers {

    /** The highest level number; the sheet's error messages quote it. */
    public static final int MAX_LEVEL = 999_999_999;

    /** Why a string doesn't parse to a usable level number. */
    public enum Problem {
        /** Nothing entered */
        EMPTY,
        /** A number with a decimal point or comma */
        DECIMAL,
        /** Zero or negative */
        NOT_POSITIVE,
        /** A whole number above {@link #MAX_LEVEL} */
        TOO_LARGE,
        /** Anything else */
        NOT_A_NUMBER
    }

    /**
     * The parsed {@link #level}, meaningful only when {@link #problem} is null; otherwise it is 0.
     */
    public record Parsed(int level, @Nullable Problem problem) {

        public boolean isValid() {
            return problem == null;
        }
    }

    private LevelNumbers() {
    }

    /** True for 1 to {@link #MAX_LEVEL}; saved data with any other number is skipped on load. */
    public static boolean isValid(int level) {
        return level >= 1 && level <= MAX_LEVEL;
    }

    /**
     * Reads a level number out of typed text: surrounding blanks are ignored and one leading plus
     * sign is allowed, as for pad strengths.
     */
    public static Parsed parse(@Nullable String text) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return new Parsed(0, Problem.EMPTY);
        }

        // A negative number, whole or not, is reported as not positive rather than as not a
        // number, so "-3" and "-2.5" get the same message.
        if (trimmed.startsWith("-") && PadValues.isPlainNumber(trimmed.substring(1))) {
            return new Parsed(0, Problem.NOT_POSITIVE);
        }
        // Only one leading plus is stripped, so "++5" is reported as not a number.
        String unsigned = trimmed.startsWith("+") ? trimmed.substring(1) : trimmed;
        if (!PadValues.isPlainNumber(unsigned)) {
            return new Parsed(0, Problem.NOT_A_NUMBER);
        }
        // A separator means a fraction was typed; levels are whole, so even "2.0" is refused.
        if (unsigned.indexOf('.') >= 0 || unsigned.indexOf(',') >= 0) {
            return new Parsed(0, Problem.DECIMAL);
        }

        // The value is judged by its digits rather than parsed first, so any number of digits is
        // compared without overflowing: after the leading zeros, more than nine digits is always
        // above the limit.
        String significant = stripLeadingZeros(unsigned);
        if (significant.isEmpty()) {
            return new Parsed(0, Problem.NOT_POSITIVE);
        }
        if (significant.length() > Integer.toString(MAX_LEVEL).length()) {
            return new Parsed(0, Problem.TOO_LARGE);
        }
        int level = Integer.parseInt(significant);
        if (level > MAX_LEVEL) {
            return new Parsed(0, Problem.TOO_LARGE);
        }
        return new Parsed(level, null);
    }

    private static String stripLeadingZeros(String digits) {
        int first = 0;
        while (first < digits.length() && digits.charAt(first) == '0') {
            first++;
        }
        return digits.substring(first);
    }
}
