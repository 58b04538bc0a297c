// Stand-in for Minecraft's KeyMapping: a named key binding with a queue of presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/** Each press of the key adds one click; the game code takes them one at a time with m_90859_. */
public class KeyMapping {

    private final String name;
    private final int key;
    private final InputConstants.Type type;
    private int clickCount;

    /** A keyboard binding. */
    public KeyMapping(String name, int keyCode, String category) {
        this(name, InputConstants.Type.KEYSYM, keyCode, category);
    }

    /** A binding with Forge's conflict context. */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode,
                      String category) {
        this(name, type, keyCode, category);
    }

    private KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.type = type;
        this.key = keyCode;
    }

    /** Takes one queued press; false when none is left. */
    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** Whether a key event (key code, scan code) is this binding's key. */
    public boolean m_90832_(int keyCode, int scanCode) {
        return type == InputConstants.Type.KEYSYM ? keyCode == key : scanCode == key;
    }

    // host hook: one press of the key (the launcher's `press`): queue a click.
    public void hostPress() {
        clickCount++;
    }

    @Override
    public String toString() {
        return name + " [" + key + "]";
    }
}
