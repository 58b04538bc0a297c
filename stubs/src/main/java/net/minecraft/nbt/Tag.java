// Stand-in for Minecraft's Tag: the common type of every NBT value, with its type id and binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** One NBT value. Type ids: 1 byte, 3 int, 4 long, 6 double, 7 byte array, 8 string, 9 list, 10 compound, 11 int array. */
public interface Tag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_DOUBLE = 6;
    byte TAG_BYTE_ARRAY = 7;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;
    byte TAG_INT_ARRAY = 11;
    /** Matches any numeric type in contains-with-type checks. */
    int TAG_ANY_NUMERIC = 99;

    // host hook: the type id, used by contains-with-type checks and the binary writer.
    byte getId();

    // host hook: a deep copy, so the host can hand a block entity's tag to the client copy.
    Tag copy();

    // host hook: writes the payload (without the id), for saved data and the world file.
    void write(DataOutput out) throws IOException;

    // host hook: reads a payload of the given type, written by write.
    static Tag read(byte id, DataInput in, int depth) throws IOException {
        if (depth > 512) {
            throw new IOException("NBT nested too deeply");
        }
        switch (id) {
            case TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case TAG_INT: return IntTag.valueOf(in.readInt());
            case TAG_LONG: return LongTag.valueOf(in.readLong());
            case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
            case TAG_BYTE_ARRAY: {
                byte[] bytes = new byte[readLength(in)];
                in.readFully(bytes);
                return new ByteArrayTag(bytes);
            }
            case TAG_STRING: return StringTag.valueOf(in.readUTF());
            case TAG_LIST: return ListTag.readPayload(in, depth);
            case TAG_COMPOUND: return CompoundTag.readPayload(in, depth);
            case TAG_INT_ARRAY: {
                int[] ints = new int[readLength(in)];
                for (int i = 0; i < ints.length; i++) {
                    ints[i] = in.readInt();
                }
                return new IntArrayTag(ints);
            }
            default: throw new IOException("Unknown NBT type " + id);
        }
    }

    private static int readLength(DataInput in) throws IOException {
        int length = in.readInt();
        if (length < 0 || length > 64 * 1024 * 1024) {
            throw new IOException("Bad NBT array length " + length);
        }
        return length;
    }
}
