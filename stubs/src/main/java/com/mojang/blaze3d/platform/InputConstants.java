// Stand-in for Mojang's InputConstants: key codes (GLFW's numbering) and the input types.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    /** The R key. */
    public static final int KEY_R = 82;

    /** Where a key code comes from. */
    public enum Type {
        KEYSYM
    }
}
