// Stand-in for Minecraft's ReceivingLevelScreen: the "loading terrain" screen shown while changing dimension.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ReceivingLevelScreen extends Screen {

    public ReceivingLevelScreen() {
        // The game's has no title but shows "Loading terrain"; that is what the host prints for it.
        super(Component.m_237113_("Loading terrain"));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
    }

    @Override
    public boolean m_6913_() {
        return false;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
