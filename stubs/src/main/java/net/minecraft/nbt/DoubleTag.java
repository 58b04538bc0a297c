// Stand-in for Minecraft's DoubleTag: one double (type 6).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double value;

    private DoubleTag(double value) {
        this.value = value;
    }

    /** A tag holding {@code value}. */
    public static DoubleTag m_128500_(double value) {
        // Always a new tag here; Minecraft returns one shared tag for zero.
        return new DoubleTag(value);
    }

    @Override public Number number() { return value; }
    @Override public byte getId() { return TAG_DOUBLE; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(value); }
    @Override public String toString() { return value + "d"; }
}
