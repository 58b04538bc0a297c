// Stand-in for Minecraft's ListTag: an ordered list of tags all of one type (type 9).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** Its element type is set by the first tag added; adding a tag of another type fails. */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte elementType = TAG_END;

    public ListTag() {
    }

    // host hook: the element type id (0 while empty).
    public byte elementType() {
        return list.isEmpty() ? TAG_END : elementType;
    }

    private void check(Tag tag) {
        if (tag == null) {
            throw new NullPointerException("Null tag in list");
        }
        if (!list.isEmpty() && tag.getId() != elementType) {
            throw new UnsupportedOperationException(
                    "Trying to add tag of type " + tag.getId() + " to list of " + elementType);
        }
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        if (tag == null || list.size() > 1) {
            check(tag); // a lone element may be replaced by any type
        }
        Tag old = list.set(index, tag);
        elementType = tag.getId();
        return old;
    }

    @Override
    public void add(int index, Tag tag) {
        check(tag);
        elementType = tag.getId();
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    /** getCompound(i): the compound at {@code i}, or a fresh empty one when out of range or of another type. */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    /** getDouble(i): the double at {@code i}, or 0 when out of range or of another type. */
    public double m_128772_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof DoubleTag d) {
            return d.doubleValue();
        }
        return 0.0;
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag tag : list) {
            copy.add(tag.copy());
        }
        return copy;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(list.size());
        for (Tag tag : list) {
            tag.write(out);
        }
    }

    static ListTag readPayload(DataInput in, int depth) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        if (size < 0 || (type == TAG_END && size > 0)) {
            throw new IOException("Bad NBT list header");
        }
        ListTag tag = new ListTag();
        for (int i = 0; i < size; i++) {
            tag.add(Tag.read(type, in, depth + 1));
        }
        return tag;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
