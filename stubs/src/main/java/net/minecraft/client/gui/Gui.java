// Stand-in for Minecraft's Gui: the in-game HUD's chat and action-bar line, recorded for the launcher to print.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** System and action-bar lines are logged in order. */
public class Gui {

    /** One line for the player: its kind ("chat", "system" or "action bar") and translated text. */
    public record Line(String kind, String text) {

        @Override
        public String toString() {
            return "[" + kind + "] " + text;
        }
    }

    private final List<Line> lines = new ArrayList<>();

    public Gui(Minecraft minecraft) {
    }

    /** Shows a line above the hotbar (the action bar); animate cycles its colour in the game. */
    public void m_93063_(Component message, boolean animate) {
        lines.add(new Line("action bar", message.getString()));
    }

    // host hook: a system message reached the player.
    public void hostSystem(Component message) {
        lines.add(new Line("system", message.getString()));
    }

    // host hook: one client tick.
    public void hostTick() {
    }

    // host hook: every chat, system and action-bar line since the last drain, handed over and cleared.
    public List<Line> hostDrainLines() {
        List<Line> drained = new ArrayList<>(lines);
        lines.clear();
        return drained;
    }
}
