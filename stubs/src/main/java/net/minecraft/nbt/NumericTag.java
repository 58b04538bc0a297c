// Stand-in for Minecraft's NumericTag: a number tag readable as any primitive (type 99 "any number").
package net.minecraft.nbt;

/** Base of the numeric tags, so getters can read an int tag as a long or a double and so on. */
public abstract class NumericTag implements Tag {
    // host hook: the value as a Number, for the conversions below.
    public abstract Number number();

    public int intValue() { return number().intValue(); }
    public long longValue() { return number().longValue(); }
    public double doubleValue() { return number().doubleValue(); }
    public byte byteValue() { return number().byteValue(); }

    @Override
    public Tag copy() {
        return this; // numeric tags are immutable
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && number().equals(((NumericTag) o).number());
    }

    @Override
    public int hashCode() {
        return number().hashCode();
    }
}
