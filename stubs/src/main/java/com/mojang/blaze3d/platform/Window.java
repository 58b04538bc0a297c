// Stand-in for Mojang's Window: the window size in pixels; there is no real window.
package com.mojang.blaze3d.platform;

/** 854 x 480 at GUI scale 2 by default, so screens see 427 x 240. */
public final class Window {

    private final int width;
    private final int height;
    private final int guiScale;

    public Window() {
        this(854, 480, 2);
    }

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    /** Width in pixels. */
    public int m_85441_() {
        return width;
    }

    /** Height in pixels. */
    public int m_85442_() {
        return height;
    }

    // host hook: the GUI-scaled width screens are laid out in.
    public int hostGuiWidth() {
        return (int) Math.ceil(width / (double) guiScale);
    }

    // host hook: the GUI-scaled height screens are laid out in.
    public int hostGuiHeight() {
        return (int) Math.ceil(height / (double) guiScale);
    }
}
