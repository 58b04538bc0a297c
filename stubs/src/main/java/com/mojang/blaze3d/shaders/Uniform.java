// Stand-in for Mojang's Uniform: a named shader input that keeps and logs the values set on it.
package com.mojang.blaze3d.shaders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Setting a value records it (program, uniform, value) for the host. */
public class Uniform {

    /** One recorded set. */
    public record Set(String program, String uniform, float value) {
    }

    private static final List<Set> LOG = new ArrayList<>();

    private final String program;
    private final String name;
    private final float[] values;

    public Uniform(String program, String name, float[] initial) {
        this.program = program;
        this.name = name;
        this.values = initial.length == 0 ? new float[1] : initial.clone();
    }

    /** Sets a float value. */
    public void m_5985_(float value) {
        values[0] = value;
        LOG.add(new Set(program, name, value));
    }

    // host hook: the values a post chain's json gives the uniform of one pass's program.
    public void hostSet(float[] given) {
        System.arraycopy(given, 0, values, 0, Math.min(given.length, values.length));
    }

    @Override
    public String toString() {
        return name + "=" + (values.length == 1 ? Float.toString(values[0]) : Arrays.toString(values));
    }

    // host hook: every value the mod set since the last drain, handed over and cleared.
    public static List<Set> hostDrainSets() {
        List<Set> sets = new ArrayList<>(LOG);
        LOG.clear();
        return sets;
    }
}
