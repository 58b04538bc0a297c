// Stand-in for Minecraft's AbstractWidget: a box on a screen with a label, focus and a visible/active state.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget implements Renderable, GuiEventListener {

    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected Component message;
    public boolean active = true;
    public boolean visible = true;
    private boolean focused;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }

    // host hook: the widget's label, translated.
    public String hostMessage() {
        return message.getString();
    }

    // host hook: whether a point lies on the widget.
    public boolean hostContains(double mouseX, double mouseY) {
        return visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    // host hook: the widget's box {x, y, width, height}.
    public int[] hostBounds() {
        return new int[]{x, y, width, height};
    }
}
