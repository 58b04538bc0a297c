// Stand-in for Minecraft's GuiGraphics: GUI drawing that records text (with its on-screen position).
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Vector3f;

/**
 * Text goes to Font's log at the position the pose puts it on screen; fills draw nothing.
 * Anything drawn into the buffer source (3D items, balls) is recorded when flushed.
 */
public class GuiGraphics {

    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource buffers) {
        this.buffers = buffers;
    }

    // host hook: a GuiGraphics with its own buffer source, for the launcher's HUD and screen passes.
    public GuiGraphics() {
        this(null, MultiBufferSource.m_109898_(new BufferBuilder(256)));
    }

    /** The pose stack GUI drawing goes through. */
    public PoseStack m_280168_() {
        return pose;
    }

    /** The buffer source for things drawn in the GUI with render types. */
    public MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }

    /** Draws what was buffered. */
    public void m_280262_() {
        buffers.m_109911_();
    }

    /** Fills a rectangle between two corners. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** A one-pixel outline of a box. */
    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** Text centred on x, with shadow. */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        String string = text.getString();
        hostText(string, centerX - font.hostWidth(string) / 2, y, colorOf(text, color), true, Font.Where.GUI);
    }

    /** Text at x, y; returns the x after it. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        hostText(string, x, y, colorOf(text, color), shadow, Font.Where.GUI);
        return x + font.hostWidth(string) + (shadow ? 1 : 0);
    }

    /** A line of wrapped text at x, y; returns the x after it. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        String string = text.hostText();
        hostText(string, x, y, color, shadow, Font.Where.GUI);
        return x + font.hostWidth(string) + (shadow ? 1 : 0);
    }

    /** A tooltip with one line, beside the mouse. */
    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        hostText(text.getString(), mouseX + 12, mouseY - 12, 0xFFFFFF, true, Font.Where.TOOLTIP);
    }

    /** A colour in the text's own formatting wins over the colour passed, as in the game. */
    private static int colorOf(Component text, int color) {
        Integer own = text.color();
        return own == null ? color : (color & 0xFF000000) | own;
    }

    // host hook: records a string at a GUI position, through the current pose.
    public void hostText(String text, float x, float y, int color, boolean shadow, Font.Where where) {
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(x, y, 0F, new Vector3f());
        Font.hostRecord(new Font.Drawn(text, at.x, at.y, at.z, color, shadow, where));
    }
}
