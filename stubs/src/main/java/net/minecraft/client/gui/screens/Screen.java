// Stand-in for Minecraft's Screen: a GUI screen with its widgets, focus, input handling and drawing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * Opening a screen calls m_6575_ (which clears the widgets and runs m_7856_); the launcher then
 * ticks it, draws it and feeds it keys, typed characters and clicks through the host hooks.
 */
public abstract class Screen implements Renderable, GuiEventListener {

    /** The title. */
    protected final Component f_96539_;
    /** The client, set when the screen is opened. */
    @Nullable
    protected Minecraft f_96541_;
    /** Width in GUI pixels. */
    public int f_96543_;
    /** Height in GUI pixels. */
    public int f_96544_;
    /** The font. */
    protected Font f_96547_;

    private final List<Renderable> renderables = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    @Nullable
    private GuiEventListener focused;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    /** The title. */
    public Component m_96636_() {
        return f_96539_;
    }

    /** Opens (or re-lays out) the screen at a size: drops the widgets and runs m_7856_. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        renderables.clear();
        children.clear();
        setFocus(null);
        m_7856_();
    }

    /** Adds the widgets. */
    protected void m_7856_() {
    }

    /** The window was resized. */
    public void m_6574_(Minecraft minecraft, int width, int height) {
        m_6575_(minecraft, width, height);
    }

    /** Per-tick update. */
    public void m_86600_() {
    }

    /** Draws the widgets. */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : new ArrayList<>(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    /** Darkens what lies behind the screen. */
    public void m_280273_(GuiGraphics graphics) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    /** Whether the game pauses while it is open (singleplayer). */
    public boolean m_7043_() {
        return true;
    }

    /** Whether escape closes it. */
    public boolean m_6913_() {
        return true;
    }

    /** Closes the screen. */
    public void m_7379_() {
        if (f_96541_ != null) {
            f_96541_.m_91152_(null);
        }
    }

    /** Called when it stops being the open screen. */
    public void m_7861_() {
    }

    /** Adds a widget that is drawn and takes input. */
    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    /** Gives a widget the focus when the screen opens. */
    protected void m_264313_(GuiEventListener listener) {
        setFocus(listener);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : new ArrayList<>(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                setFocus(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && m_6913_()) { // escape
            m_7379_();
            return true;
        }
        if (keyCode == 258) { // tab: focus the next widget
            List<GuiEventListener> focusable = children.stream()
                    .filter(c -> !(c instanceof AbstractWidget w) || w.active && w.visible).toList();
            if (!focusable.isEmpty()) {
                int next = (focusable.indexOf(focused) + 1) % focusable.size();
                setFocus(focusable.get(next));
            }
            return true;
        }
        return focused != null && focused.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        return focused != null && focused.m_5534_(character, modifiers);
    }

    private void setFocus(@Nullable GuiEventListener listener) {
        if (focused == listener) {
            if (listener != null) {
                listener.m_93692_(true);
            }
            return;
        }
        if (focused != null) {
            focused.m_93692_(false);
        }
        focused = listener;
        if (listener != null) {
            listener.m_93692_(true);
        }
    }

    // host hook: the screen's widgets, in the order added.
    public List<AbstractWidget> hostWidgets() {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget) {
                widgets.add(widget);
            }
        }
        return widgets;
    }

    // host hook: draws the screen once with a fresh GuiGraphics and returns the text it drew, top to bottom.
    public List<Font.Drawn> hostText(int mouseX, int mouseY) {
        int mark = Font.hostMark();
        GuiGraphics graphics = new GuiGraphics();
        m_88315_(graphics, mouseX, mouseY, 0.0F);
        graphics.m_280262_();
        List<Font.Drawn> drawn = new ArrayList<>(Font.hostSince(mark));
        drawn.sort((a, b) -> a.y() != b.y() ? Float.compare(a.y(), b.y()) : Float.compare(a.x(), b.x()));
        return drawn;
    }

    // host hook: types text into the focused widget, one character at a time.
    public void hostType(String text) {
        for (char c : text.toCharArray()) {
            m_5534_(c, 0);
        }
    }

    // host hook: one key press (GLFW key code: 257 enter, 256 escape, 259 backspace).
    public boolean hostKey(int keyCode) {
        return m_7933_(keyCode, 0, 0);
    }

    // host hook: a left click at a point, in GUI pixels.
    public boolean hostClickAt(double mouseX, double mouseY) {
        return m_6375_(mouseX, mouseY, 0);
    }

    // host hook: a left click on the centre of the button with this label (ignoring case); false when none has it.
    public boolean hostClickLabel(String label) {
        for (AbstractWidget widget : hostWidgets()) {
            if (widget instanceof Button && widget.visible && widget.hostMessage().trim().equalsIgnoreCase(label.trim())) {
                int[] b = widget.hostBounds();
                return m_6375_(b[0] + b[2] / 2.0, b[1] + b[3] / 2.0, 0);
            }
        }
        return false;
    }
}
