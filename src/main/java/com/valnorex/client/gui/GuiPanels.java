/*
 * Draws a beveled panel and a recessed slot, as used by the ball select screen, purely from filled
 * rectangles without textures.
 */
package com.valnorex.client.gui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Shared drawing for Ball Mode screens in Minecraft's classic GUI look: outlined panels
 * (black outline, mid-gray panel, light/dark bevel) and recessed inventory slots, all
 * drawn from plain fills without textures.
 */
public final class GuiPanels {

    /**
     * Public text color; the select screen draws its title with it.
     */
    public static final int COLOR_LABEL = 0x404040;

    private static final int COLOR_OUTLINE = 0xFF000000;
    private static final int COLOR_PANEL = 0xFFC6C6C6;
    private static final int COLOR_HIGHLIGHT = 0xFFFFFFFF;
    private static final int COLOR_SHADOW = 0xFF555555;
    private static final int COLOR_SLOT = 0xFF8B8B8B;
    private static final int COLOR_SLOT_SHADOW = 0xFF373737;

    private GuiPanels() {
    }

    /** The raised window: outline with chamfered corners, panel, raised bevel. */
    public static void drawPanel(GuiGraphics graphics, int x, int y, int width, int height) {
        // right and bottom lie one past the last pixel, so right - 1 to right is the last column.
        int right = x + width;
        int bottom = y + height;
        // Outline edges stop 2 pixels short of each corner, and the four single pixels below fill
        // the diagonal step, giving chamfered corners.
        graphics.m_280509_(x + 2, y, right - 2, y + 1, COLOR_OUTLINE);
        graphics.m_280509_(x + 2, bottom - 1, right - 2, bottom, COLOR_OUTLINE);
        graphics.m_280509_(x, y + 2, x + 1, bottom - 2, COLOR_OUTLINE);
        graphics.m_280509_(right - 1, y + 2, right, bottom - 2, COLOR_OUTLINE);
        graphics.m_280509_(x + 1, y + 1, x + 2, y + 2, COLOR_OUTLINE);
        graphics.m_280509_(right - 2, y + 1, right - 1, y + 2, COLOR_OUTLINE);
        graphics.m_280509_(x + 1, bottom - 2, x + 2, bottom - 1, COLOR_OUTLINE);
        graphics.m_280509_(right - 2, bottom - 2, right - 1, bottom - 1, COLOR_OUTLINE);
        // Panel fills follow the outline and the bevel follows the panel; later fills paint over
        // earlier ones, so this order sets the look.
        graphics.m_280509_(x + 1, y + 2, right - 1, bottom - 2, COLOR_PANEL);
        graphics.m_280509_(x + 2, y + 1, right - 2, y + 2, COLOR_PANEL);
        graphics.m_280509_(x + 2, bottom - 2, right - 2, bottom - 1, COLOR_PANEL);
        // White bands along top and left and gray bands along bottom and right give the raised
        // bevel.
        graphics.m_280509_(x + 2, y + 1, right - 3, y + 3, COLOR_HIGHLIGHT);
        graphics.m_280509_(x + 1, y + 2, x + 3, bottom - 3, COLOR_HIGHLIGHT);
        graphics.m_280509_(x + 3, bottom - 3, right - 2, bottom - 1, COLOR_SHADOW);
        graphics.m_280509_(right - 3, y + 3, right - 1, bottom - 2, COLOR_SHADOW);
    }

    /** A recessed inventory slot filling the given box. */
    public static void drawSlot(GuiGraphics graphics, int x, int y, int width, int height) {
        int right = x + width;
        int bottom = y + height;
        // Base fill first, then dark top and left edges and light bottom and right edges, the
        // reverse of the panel bevel, so the slot looks sunk in.
        graphics.m_280509_(x, y, right, bottom, COLOR_SLOT);
        graphics.m_280509_(x, y, right - 1, y + 1, COLOR_SLOT_SHADOW);
        graphics.m_280509_(x, y, x + 1, bottom - 1, COLOR_SLOT_SHADOW);
        graphics.m_280509_(x + 1, bottom - 1, right, bottom, COLOR_HIGHLIGHT);
        graphics.m_280509_(right - 1, y + 1, right, bottom, COLOR_HIGHLIGHT);
    }
}
