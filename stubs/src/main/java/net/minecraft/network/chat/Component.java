// Stand-in for Minecraft's Component: a piece of chat/GUI text, literal or translated through the language files.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.ChatFormatting;

public interface Component {
    /** translatable(key): text looked up in the language files; an unknown key shows raw. */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.translatable(key, new Object[0]);
    }

    /** translatable(key, args): as above, with %s filled from args (components show their text). */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.translatable(key, args);
    }

    /** empty: no text. */
    static MutableComponent m_237119_() {
        return MutableComponent.literal("");
    }

    // host hook: literal(text), for system messages, command errors and names written by the host.
    static MutableComponent m_237113_(String text) {
        return MutableComponent.literal(text);
    }

    // host hook: re-reads the language files (for the launcher's `reload`).
    static void reloadLanguage() {
        Translations.reload();
    }

    /** The plain text, translated, with the siblings' text appended. */
    String getString();

    /** copy: a mutable copy that can be styled without changing this one. */
    MutableComponent m_6881_();

    // host hook: the formatting given by withStyle, in order.
    List<ChatFormatting> formatting();

    // host hook: the RGB colour from the last colour formatting, or null for the default colour.
    default Integer color() {
        Integer color = null;
        for (ChatFormatting f : formatting()) {
            if (f.isColor()) {
                color = f.getColor();
            } else if (f == ChatFormatting.RESET) {
                color = null;
            }
        }
        return color;
    }
}
