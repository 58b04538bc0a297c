package com.valnorex.pad;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.annotation.Nullable;

/**
 * Parsing, rounding and formatting of boost pad strength values.
 */
public final class PadValues {

    /** Maximum length of typed strength text. */
    public static final int MAX_INPUT_LENGTH = 16;

    /** Why a string doesn't parse to a usable strength. */
    public enum Problem {
        /** Nothing entered */
        EMPTY,
        /** Not a plain number */
        NOT_A_NUMBER,
        /** Below the minimum, or negative */
        TOO_SMALL,
        /** Above the maximum */
        TOO_LARGE
    }

    /**
     * The parsed {@link #strength}, meaningful only when {@link #problem} is null;
     * otherwise it is 0.
     */
    public record Parsed(double strength, @Nullable Problem problem) {

        public boolean isValid() {
            return problem == null;
        }
    }

    private PadValues() {
    }

    /** Pad shorthand for {@link PadKind#minStrength()} and {@link PadKind#maxStrength()}. */
    public static Parsed parse(@Nullable String text, PadKind kind) {
        return parse(text, kind.minStrength(), kind.maxStrength());
    }

    /**
     * Reads a strength value out of typed text. Only plain fixed-point numbers are
     * accepted: digits with at most one decimal point or comma and an optional
     * leading plus sign. Scientific notation and words like Infinity or NaN are
     * not numbers here.
     */
    public static Parsed parse(@Nullable String text, double min, double max) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return new Parsed(0.0, Problem.EMPTY);
        }

        // A negative number is reported as too small rather than as not a number.
        if (trimmed.startsWith("-") && isPlainNumber(trimmed.substring(1))) {
            return new Parsed(0.0, Problem.TOO_SMALL);
        }
        // Only one leading plus is stripped, so "++5" is reported as not a number.
        String unsigned = trimmed.startsWith("+") ? trimmed.substring(1) : trimmed;
        if (!isPlainNumber(unsigned)) {
            return new Parsed(0.0, Problem.NOT_A_NUMBER);
        }

        // isPlainNumber allows only digits and one separator, so this cannot throw. "2,5" parses
        // as 2.5, and "5." and ".5" are accepted.
        double strength = Double.parseDouble(unsigned.replace(',', '.'));

        // The ceiling is checked on the raw value, so anything above it fails even if
        // it would round down; the floor is checked after rounding.
        if (!(strength <= max)) {
            return new Parsed(0.0, Problem.TOO_LARGE);
        }
        // With min 1 and max 100: 100.001 is too large even though it would round to 100.0, while
        // 0.995 rounds up to 1.0 and passes.
        strength = round(strength);
        if (strength < min) {
            return new Parsed(0.0, Problem.TOO_SMALL);
        }

        return new Parsed(strength, null);
    }

    /** Digits with at most one decimal point or comma; at least one digit. */
    public static boolean isPlainNumber(String text) {
        // Separators are counted, not positioned, so "5.", ".5" and "5," all pass.
        int digits = 0;
        int separators = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits++;
            } else if (c == '.' || c == ',') {
                separators++;
            } else {
                return false;
            }
        }
        // Empty text and a lone separator have no digits and fail.
        return digits > 0 && separators <= 1;
    }

    /** Rounds to 2 decimal places, half up; NaN and infinities become 0. */
    public static double round(double strength) {
        // BigDecimal.valueOf throws NumberFormatException on NaN or infinity, so those are mapped
        // to 0 first.
        if (Double.isNaN(strength) || Double.isInfinite(strength)) {
            return 0.0;
        }
        // valueOf goes through the double's shortest decimal string, so 2.675 rounds up to 2.68
        // rather than from the binary value just below it.
        return BigDecimal.valueOf(strength).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The value as it goes on screen and into chat: rounded, without trailing
     * zeros, and always fixed-point rather than scientific notation.
     */
    public static String format(double strength) {
        BigDecimal value = BigDecimal.valueOf(round(strength)).stripTrailingZeros();
        // stripTrailingZeros turns 100 into 1E+2 with scale -2. Setting the scale back to 0 prints
        // "100", and UNNECESSARY cannot throw because only zeros are added.
        return value.scale() < 0
                ? value.setScale(0, RoundingMode.UNNECESSARY).toPlainString()
                : value.toPlainString();
    }
}
