// Stand-in for Minecraft's LongTag: one 64-bit integer (type 4).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private final long value;

    private LongTag(long value) {
        this.value = value;
    }

    // host hook: factory used by CompoundTag.putLong and the binary reader.
    public static LongTag valueOf(long value) {
        return new LongTag(value);
    }

    @Override public Number number() { return value; }
    @Override public byte getId() { return TAG_LONG; }
    @Override public void write(DataOutput out) throws IOException { out.writeLong(value); }
    @Override public String toString() { return value + "L"; }
}
