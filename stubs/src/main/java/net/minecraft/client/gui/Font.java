// Stand-in for Minecraft's Font: measures text (6 px a character, 9 px a line), wraps it, and records all text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Every character is 6 pixels wide (5 of glyph and 1 of spacing) and a line is 9 high, a plain but
 * consistent measure. Nothing is rasterised: each drawn string is logged with where it went.
 */
public class Font {

    /** Pixels per character. */
    public static final int CHAR_WIDTH = 6;

    /** One drawn string: its text, position (GUI pixels, or world for WORLD), colour, shadow and where. */
    public record Drawn(String text, float x, float y, float z, int color, boolean shadow, Where where) {

        @Override
        public String toString() {
            return where == Where.WORLD
                    ? String.format(Locale.ROOT, "\"%s\" in the world at (%.2f, %.2f, %.2f) colour %08X", text, x, y, z, color)
                    : String.format(Locale.ROOT, "\"%s\" at (%d, %d) colour %06X%s", text, Math.round(x), Math.round(y),
                    color & 0xFFFFFF, where == Where.TOOLTIP ? " (tooltip)" : "");
        }
    }

    /** Where a string was drawn. */
    public enum Where { GUI, TOOLTIP, WORLD }

    private static final List<Drawn> DRAWN = new ArrayList<>();

    /** Line height. */
    public final int f_92710_ = 9;

    public Font() {
    }

    /** Width of the text in pixels. */
    public int m_92852_(Component text) {
        return hostWidth(text.getString());
    }

    /** Wraps the text into lines no wider than maxWidth, breaking at spaces where it can. */
    public List<FormattedCharSequence> m_92923_(Component text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int maxChars = Math.max(1, maxWidth / CHAR_WIDTH);
        for (String paragraph : text.getString().split("\n", -1)) {
            String rest = paragraph;
            while (rest.length() > maxChars) {
                int cut = rest.lastIndexOf(' ', maxChars);
                if (cut <= 0) {
                    lines.add(FormattedCharSequence.hostOf(rest.substring(0, maxChars), text.formatting()));
                    rest = rest.substring(maxChars);
                } else {
                    lines.add(FormattedCharSequence.hostOf(rest.substring(0, cut), text.formatting()));
                    rest = rest.substring(cut + 1);
                }
            }
            lines.add(FormattedCharSequence.hostOf(rest, text.formatting()));
        }
        return lines;
    }

    /**
     * Draws text in the world with the given matrix (name tags, labels); returns the x after it.
     * Recorded with the world position of its start.
     */
    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        String string = text.getString();
        Vector3f at = matrix.transformPosition(x, y, 0F, new Vector3f());
        hostRecord(new Drawn(string, at.x, at.y, at.z, color, shadow, Where.WORLD));
        return (int) x + hostWidth(string);
    }

    // host hook: width of a plain string.
    public int hostWidth(String text) {
        return text.length() * CHAR_WIDTH;
    }

    // host hook: logs one drawn string (GuiGraphics draws through here).
    public static void hostRecord(Drawn drawn) {
        if (!drawn.text().isEmpty()) {
            DRAWN.add(drawn);
        }
    }

    // host hook: the number of strings logged so far (a mark to read what a later draw added).
    public static int hostMark() {
        return DRAWN.size();
    }

    // host hook: the strings logged since the mark, without clearing.
    public static List<Drawn> hostSince(int mark) {
        return new ArrayList<>(DRAWN.subList(Math.min(mark, DRAWN.size()), DRAWN.size()));
    }

    // host hook: every string drawn since the last drain, handed over and cleared.
    public static List<Drawn> hostDrainDrawn() {
        List<Drawn> drawn = new ArrayList<>(DRAWN);
        DRAWN.clear();
        return drawn;
    }

    /** How world text is drawn against the scene. */
    public enum DisplayMode {
        NORMAL
    }
}
