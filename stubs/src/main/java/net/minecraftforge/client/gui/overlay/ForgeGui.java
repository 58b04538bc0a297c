// Stand-in for Forge's ForgeGui: the HUD that draws the overlays, handed to each overlay.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.client.Minecraft;

/** Overlays here only receive it; it carries the client it draws for. */
public class ForgeGui {
    private final Minecraft minecraft;

    /** host hook: made once by the launcher for drawing the HUD. */
    public ForgeGui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }
}
