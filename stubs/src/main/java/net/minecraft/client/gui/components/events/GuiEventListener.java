// Stand-in for Minecraft's GuiEventListener: something on a screen that takes mouse and key input.
package net.minecraft.client.gui.components.events;

/** Every handler answers whether it used the event; by default none does. */
public interface GuiEventListener {

    /** A mouse click (button 0 = left). */
    default boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    /** A key press (GLFW key code). */
    default boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        return false;
    }

    /** A typed character. */
    default boolean m_5534_(char character, int modifiers) {
        return false;
    }

    /** Gains or loses focus. */
    default void m_93692_(boolean focused) {
    }

    /** Whether it has focus. */
    default boolean m_93696_() {
        return false;
    }
}
