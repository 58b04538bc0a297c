// Stand-in for Minecraft's RandomSource: a source of random numbers (a level's random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** nextDouble in [0, 1). */
    double m_188500_();

    /** nextFloat in [0, 1). */
    float m_188501_();

    // host hook: a seeded source, for a level's random.
    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override public double m_188500_() { return random.nextDouble(); }
            @Override public float m_188501_() { return random.nextFloat(); }
        };
    }

    // host hook: create(), an unseeded source (sound instances' randoms).
    static RandomSource m_216327_() {
        return create(System.nanoTime());
    }
}
