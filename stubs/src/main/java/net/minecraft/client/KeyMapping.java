// Stand-in for Minecraft's KeyMapping: a named key binding with a queue of presses.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

/** Each press of the key adds one click; the game code takes them one at a time with m_90859_. */
public class KeyMapping {

    private final String name;
    private final String category;
    private final int key;
    private final InputConstants.Type type;
    private int clickCount;
    private boolean down;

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
        this.category = category;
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

    // host hook: hold or release the key.
    public void hostSetDown(boolean down) {
        this.down = down;
    }

    // host hook: whether the key is held.
    public boolean hostIsDown() {
        return down;
    }

    // host hook: the binding's translation key.
    public String hostName() {
        return name;
    }

    // host hook: the binding's category key.
    public String hostCategory() {
        return category;
    }

    // host hook: the bound key code.
    public int hostKey() {
        return key;
    }

    @Override
    public String toString() {
        return name + " [" + key + "]";
    }
}
