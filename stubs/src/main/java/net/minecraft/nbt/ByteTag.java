// Stand-in for Minecraft's ByteTag: one byte (booleans are stored as 0 or 1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte value;

    private ByteTag(byte value) {
        this.value = value;
    }

    // host hook: factory used by CompoundTag.putBoolean and the binary reader.
    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    @Override public Number number() { return value; }
    @Override public byte getId() { return TAG_BYTE; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(value); }
    @Override public String toString() { return value + "b"; }
}
