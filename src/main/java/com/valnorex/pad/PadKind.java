package com.valnorex.pad;

/**
 * The kinds of pad, each with its id and the range and default of its
 * strength.
 */
public enum PadKind {
    /**
     * Range 1 to 100 inclusive, default 20; the id forms chat keys such as
     * valnorex.pad.speed_boost.set.
     */
    SPEED_BOOST("speed_boost", 1, 100, 20),

    /**
     * Same range as the speed boost, with a lower default of 6.
     */
    JUMP_PAD("jump_pad", 1, 100, 6);

    private final String id;
    private final double minStrength;
    private final double maxStrength;
    private final double defaultStrength;

    PadKind(String id, double minStrength, double maxStrength, double defaultStrength) {
        this.id = id;
        this.minStrength = minStrength;
        this.maxStrength = maxStrength;
        this.defaultStrength = defaultStrength;
    }

    public String id() {
        return this.id;
    }

    public double minStrength() {
        return this.minStrength;
    }

    public double maxStrength() {
        return this.maxStrength;
    }

    public double defaultStrength() {
        return this.defaultStrength;
    }

    /** True when the strength lies in this kind's range (inclusive bounds). */
    public boolean accepts(double strength) {
        // NaN fails both comparisons, so it is never accepted.
        return strength >= this.minStrength && strength <= this.maxStrength;
    }
}
