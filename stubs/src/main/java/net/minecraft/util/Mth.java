// Stand-in for Minecraft's Mth: small math helpers (clamp, lerp, floor, sin/cos, log2).
package net.minecraft.util;

public final class Mth {
    /** sin of radians, as a float. */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    /** cos of radians, as a float. */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    /** floor to int. */
    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    /** clamp(int) */
    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /** clamp(float) */
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    /** clamp(double) */
    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    /** lerp(float): start + delta * (end - start). */
    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** lerp(double): start + delta * (end - start). */
    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    /** log2, rounded down, of a positive int (0 for 1 or less). */
    public static int m_14173_(int value) {
        return value <= 1 ? 0 : 31 - Integer.numberOfLeadingZeros(value);
    }
}
