// Stand-in for Minecraft's Gui: the in-game HUD's chat and action-bar line, recorded for the launcher to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The action-bar line shows for 60 ticks; chat lines and action-bar lines are logged in order. */
public class Gui {

    /** Ticks an action-bar line stays up. */
    private static final int ACTION_BAR_TICKS = 60;

    /** One line for the player: its kind ("chat", "system" or "action bar") and translated text. */
    public record Line(String kind, String text) {

        @Override
        public String toString() {
            return "[" + kind + "] " + text;
        }
    }

    protected final Minecraft minecraft;
    private final List<Line> lines = new ArrayList<>();
    @Nullable
    private Component actionBar;
    private int actionBarTicks;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Gui() {
        this(null);
    }

    /** Shows a line above the hotbar (the action bar); animate cycles its colour in the game. */
    public void m_93063_(Component message, boolean animate) {
        actionBar = message;
        actionBarTicks = ACTION_BAR_TICKS;
        lines.add(new Line("action bar", message.getString()));
    }

    // host hook: a chat message reached the player.
    public void hostChat(Component message) {
        lines.add(new Line("chat", message.getString()));
    }

    // host hook: a system message reached the player.
    public void hostSystem(Component message) {
        lines.add(new Line("system", message.getString()));
    }

    // host hook: one client tick: the action-bar line counts down.
    public void hostTick() {
        if (actionBarTicks > 0 && --actionBarTicks == 0) {
            actionBar = null;
        }
    }

    // host hook: the action-bar line showing now, or null.
    @Nullable
    public Component hostActionBar() {
        return actionBar;
    }

    // host hook: every chat, system and action-bar line since the last drain, handed over and cleared.
    public List<Line> hostDrainLines() {
        List<Line> drained = new ArrayList<>(lines);
        lines.clear();
        return drained;
    }
}
