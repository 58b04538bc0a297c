// Stand-in for Mojang's Lighting: the GUI/item light setups, which have no GL to set here.
package com.mojang.blaze3d.platform;

public final class Lighting {

    /** Light set-up for an entity drawn in an inventory; nothing to set without GL. */
    public static void m_166384_() {
    }

    /** Light set-up for 3D items in the GUI; nothing to set without GL. */
    public static void m_84931_() {
    }
}
