// Stand-in for Minecraft's FriendlyByteBuf: the packet buffer, a growable byte array with a read and a write index.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * Writes append at the write index; reads consume from the read index and throw
 * IndexOutOfBoundsException past the written bytes. Numbers are big-endian; var-ints use 7 bits
 * a byte with the high bit marking "more".
 */
public class FriendlyByteBuf {
    private static final int DEFAULT_MAX_STRING = 32767;

    private byte[] data;
    private int readerIndex;
    private int writerIndex;

    // host hook: an empty buffer to encode a message into.
    public FriendlyByteBuf() {
        this.data = new byte[64];
    }

    // host hook: a buffer to decode the given bytes from (copied).
    public FriendlyByteBuf(byte[] bytes) {
        this.data = bytes.clone();
        this.writerIndex = bytes.length;
    }

    // host hook: the bytes written and not yet read, e.g. to hand an encoded message to the other side.
    public byte[] toByteArray() {
        return Arrays.copyOfRange(data, readerIndex, writerIndex);
    }

    // host hook: how many bytes are left to read (non-zero after decoding means the decoder read too little).
    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    // ---- Raw bytes ----

    private void ensure(int more) {
        if (writerIndex + more > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, writerIndex + more));
        }
    }

    private void need(int count) {
        if (count < 0 || readerIndex + count > writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + count
                    + ") exceeds writerIndex(" + writerIndex + ")");
        }
    }

    // host hook: writes one byte.
    public FriendlyByteBuf writeByte(int value) {
        ensure(1);
        data[writerIndex++] = (byte) value;
        return this;
    }

    // host hook: reads one byte.
    public byte readByte() {
        need(1);
        return data[readerIndex++];
    }

    // host hook: writes raw bytes.
    public FriendlyByteBuf writeBytes(byte[] bytes) {
        ensure(bytes.length);
        System.arraycopy(bytes, 0, data, writerIndex, bytes.length);
        writerIndex += bytes.length;
        return this;
    }

    // host hook: reads raw bytes.
    public byte[] readBytes(int count) {
        need(count);
        byte[] out = Arrays.copyOfRange(data, readerIndex, readerIndex + count);
        readerIndex += count;
        return out;
    }

    // ---- Plain values ----

    public FriendlyByteBuf writeBoolean(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public FriendlyByteBuf writeInt(int value) {
        ensure(4);
        data[writerIndex++] = (byte) (value >>> 24);
        data[writerIndex++] = (byte) (value >>> 16);
        data[writerIndex++] = (byte) (value >>> 8);
        data[writerIndex++] = (byte) value;
        return this;
    }

    public int readInt() {
        need(4);
        int v = ((data[readerIndex] & 0xFF) << 24) | ((data[readerIndex + 1] & 0xFF) << 16)
                | ((data[readerIndex + 2] & 0xFF) << 8) | (data[readerIndex + 3] & 0xFF);
        readerIndex += 4;
        return v;
    }

    // host hook: 64-bit write (UUIDs and positions use it).
    public FriendlyByteBuf writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    // host hook: 64-bit read.
    public long readLong() {
        long high = readInt() & 0xFFFFFFFFL;
        long low = readInt() & 0xFFFFFFFFL;
        return (high << 32) | low;
    }

    public FriendlyByteBuf writeDouble(double value) {
        return writeLong(Double.doubleToLongBits(value));
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong());
    }

    // ---- Var-ints ----

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt: fails when longer than five bytes. */
    public int m_130242_() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("VarInt too big");
            }
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    // ---- Strings ----

    /** writeUtf with the default maximum of 32767 characters. */
    public FriendlyByteBuf m_130070_(String value) {
        return m_130072_(value, DEFAULT_MAX_STRING);
    }

    /** writeUtf(value, maxLength): var-int byte count then UTF-8; fails when longer than maxLength. */
    public FriendlyByteBuf m_130072_(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length()
                    + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + bytes.length
                    + " bytes encoded, max " + maxLength * 3 + ")");
        }
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readUtf(maxLength): fails when the text is longer than maxLength characters. */
    public String m_130136_(int maxLength) {
        int byteCount = m_130242_();
        if (byteCount > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed ("
                    + byteCount + " > " + maxLength * 3 + ")");
        }
        if (byteCount < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        String s = new String(readBytes(byteCount), StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed ("
                    + s.length() + " > " + maxLength + ")");
        }
        return s;
    }

    // ---- Composite values ----

    /** writeEnum: the ordinal as a var-int. */
    public FriendlyByteBuf m_130068_(Enum<?> value) {
        return m_130130_(value.ordinal());
    }

    /** readEnum: fails on an ordinal outside the enum. */
    public <T extends Enum<T>> T m_130066_(Class<T> type) {
        int ordinal = m_130242_();
        T[] values = type.getEnumConstants();
        if (ordinal < 0 || ordinal >= values.length) {
            throw new IllegalStateException("Bad ordinal " + ordinal + " for " + type.getSimpleName());
        }
        return values[ordinal];
    }

    /** writeUUID: two longs. */
    public FriendlyByteBuf m_130077_(UUID id) {
        writeLong(id.getMostSignificantBits());
        return writeLong(id.getLeastSignificantBits());
    }

    /** readUUID */
    public UUID m_130259_() {
        long most = readLong();
        return new UUID(most, readLong());
    }

    /** writeBlockPos: packed into one long. */
    public FriendlyByteBuf m_130064_(BlockPos pos) {
        return writeLong(pos.asLong());
    }

    /** readBlockPos */
    public BlockPos m_130135_() {
        return BlockPos.of(readLong());
    }

    /** writeResourceLocation: as its "namespace:path" string. */
    public FriendlyByteBuf m_130085_(ResourceLocation location) {
        return m_130070_(location.toString());
    }

    /** readResourceLocation: fails on an invalid location. */
    public ResourceLocation m_130281_() {
        return new ResourceLocation(m_130136_(DEFAULT_MAX_STRING));
    }

    /** writeByteArray: var-int length then the bytes. */
    public FriendlyByteBuf m_130087_(byte[] bytes) {
        m_130130_(bytes.length);
        return writeBytes(bytes);
    }

    /** readByteArray(maxLength): fails when the length is negative or above maxLength. */
    public byte[] m_130101_(int maxLength) {
        int length = m_130242_();
        if (length < 0 || length > maxLength) {
            throw new IllegalStateException("ByteArray with size " + length + " is bigger than allowed " + maxLength);
        }
        return readBytes(length);
    }
}
