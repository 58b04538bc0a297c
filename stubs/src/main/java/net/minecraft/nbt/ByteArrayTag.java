// Stand-in for Minecraft's ByteArrayTag: an array of bytes (type 7).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public final class ByteArrayTag implements Tag {
    private final byte[] bytes;

    // host hook: wraps the given bytes (not copied).
    public ByteArrayTag(byte[] bytes) {
        this.bytes = bytes;
    }

    // host hook: the stored bytes.
    public byte[] bytes() {
        return bytes;
    }

    @Override public byte getId() { return TAG_BYTE_ARRAY; }
    @Override public Tag copy() { return new ByteArrayTag(bytes.clone()); }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.bytes, bytes); }
    @Override public int hashCode() { return Arrays.hashCode(bytes); }
    @Override public String toString() { return "[B;" + bytes.length + " bytes]"; }
}
