// Stand-in for Minecraft's MutableComponent: a component whose formatting can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    /** The translation key, or null for literal text. */
    private final String key;
    /** The literal text, or null when key is set. */
    private final String text;
    private final Object[] args;
    private final List<ChatFormatting> formats = new ArrayList<>();

    private MutableComponent(String key, String text, Object[] args) {
        this.key = key;
        this.text = text;
        this.args = args;
    }

    static MutableComponent translatable(String key, Object[] args) {
        return new MutableComponent(key, null, args == null ? new Object[0] : args.clone());
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(null, text, new Object[0]);
    }

    /** withStyle(formatting): adds the formatting to this component and returns it. */
    public MutableComponent m_130940_(ChatFormatting formatting) {
        formats.add(formatting);
        return this;
    }

    @Override
    public String getString() {
        return key != null ? Translations.translate(key, args) : text;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(key, text, args);
        copy.formats.addAll(formats);
        return copy;
    }

    @Override
    public List<ChatFormatting> formatting() {
        return List.copyOf(formats);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.key, key) && Objects.equals(m.text, text)
                && Arrays.equals(m.args, args) && m.formats.equals(formats);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, text, Arrays.hashCode(args), formats);
    }

    /** The translated text, so a printed component reads as the player would see it. */
    @Override
    public String toString() {
        return getString();
    }
}
