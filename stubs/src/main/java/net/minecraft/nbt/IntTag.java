// Stand-in for Minecraft's IntTag: one 32-bit integer (type 3).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
    private final int value;

    private IntTag(int value) {
        this.value = value;
    }

    // host hook: factory used by CompoundTag.putInt and the binary reader.
    public static IntTag valueOf(int value) {
        return new IntTag(value);
    }

    @Override public Number number() { return value; }
    @Override public byte getId() { return TAG_INT; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(value); }
    @Override public String toString() { return Integer.toString(value); }
}
