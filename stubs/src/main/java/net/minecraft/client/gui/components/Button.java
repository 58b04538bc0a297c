// Stand-in for Minecraft's Button: a labelled button that runs its action when clicked.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

/** A left click on an active button plays the click sound and runs the action. */
public class Button extends AbstractWidget {

    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    /** A builder for a button with this label and action. */
    public static Builder m_253074_(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!active || button != 0 || !hostContains(mouseX, mouseY)) {
            return false;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft != null) {
            minecraft.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
        }
        hostPress();
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter, space and keypad enter press a focused button.
        if (active && visible && m_93696_() && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            hostPress();
            return true;
        }
        return false;
    }

    // host hook: runs the button's action as a click would (without the sound).
    public void hostPress() {
        onPress.onPress(this);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        boolean hovered = hostContains(mouseX, mouseY);
        graphics.m_280509_(x, y, x + width, y + height, !active ? 0xFF2C2C2C : hovered ? 0xFF7F7FBF : 0xFF6F6F6F);
        String label = message.getString();
        graphics.hostText(label, x + width / 2F - label.length() * 3F, y + (height - 8) / 2F,
                active ? 0xFFFFFF : 0xA0A0A0, true, net.minecraft.client.gui.Font.Where.GUI);
    }

    /** The action a button runs. */
    @FunctionalInterface
    public interface OnPress {
        void onPress(Button button);
    }

    /** Builds a button. */
    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** Position and size. */
        public Builder m_252987_(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** The button. */
        public Button m_253136_() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
