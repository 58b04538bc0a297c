// Stand-in for Minecraft's IntArrayTag: an array of ints (type 11); four of them hold a UUID.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class IntArrayTag implements Tag {
    private final int[] ints;

    // host hook: wraps the given ints (not copied).
    public IntArrayTag(int[] ints) {
        this.ints = ints;
    }

    // host hook: the stored ints.
    public int[] ints() {
        return ints;
    }

    @Override public byte getId() { return TAG_INT_ARRAY; }
    @Override public Tag copy() { return new IntArrayTag(ints.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(ints.length);
        for (int i : ints) {
            out.writeInt(i);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && Arrays.equals(t.ints, ints); }
    @Override public int hashCode() { return Arrays.hashCode(ints); }
    @Override public String toString() { return "[I;" + Arrays.toString(ints).replaceAll("[\\[\\]]", "") + "]"; }
}
