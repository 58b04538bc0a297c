// Stand-in for Minecraft's FormattedCharSequence: one line of styled text, as split by a font for drawing.
package net.minecraft.util;

import java.util.List;

import net.minecraft.ChatFormatting;

/** The mod only passes these from the font to the drawing calls; the host reads their plain text. */
public interface FormattedCharSequence {
    // host hook: the plain text of the line, for recording what was drawn.
    String hostText();

    // host hook: a line of plain text with the given formatting, made by the font when splitting.
    static FormattedCharSequence hostOf(String text, List<ChatFormatting> formatting) {
        return new FormattedCharSequence() {
            @Override public String hostText() { return text; }
            @Override public String toString() { return text; }
        };
    }
}
