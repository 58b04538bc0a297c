// Stand-in for Minecraft's CommonComponents: the shared button labels the mod uses.
package net.minecraft.network.chat;

public final class CommonComponents {
    /** "Done" (gui.done). */
    public static final Component f_130655_ = Component.m_237115_("gui.done");
    /** "Cancel" (gui.cancel). */
    public static final Component f_130656_ = Component.m_237115_("gui.cancel");
}
