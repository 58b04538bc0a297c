// Stand-in for Forge's ForgeGui: the HUD that draws the overlays, handed to each overlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

/** Overlays here only receive it. */
public class ForgeGui {
    /** host hook: made once by the launcher for drawing the HUD. */
    public ForgeGui(Minecraft minecraft) {
    }
}
