// Stand-in for Forge's CustomizeGuiOverlayEvent: lets mods add lines to the debug (F3) screen.
package net.minecraftforge.client.event;

import java.util.ArrayList;

import net.minecraftforge.eventbus.api.Event;

public class CustomizeGuiOverlayEvent extends Event {

    /** Posted while the debug screen is shown; listeners add to the left or right column. */
    public static class DebugText extends CustomizeGuiOverlayEvent {
        private final ArrayList<String> left;
        private final ArrayList<String> right;

        public DebugText(ArrayList<String> left, ArrayList<String> right) {
            this.left = left;
            this.right = right;
        }

        public ArrayList<String> getLeft() {
            return left;
        }

        public ArrayList<String> getRight() {
            return right;
        }
    }
}
