// Stand-in for Forge's ScreenEvent: a screen opening, or being drawn.
package net.minecraftforge.client.event;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class ScreenEvent extends Event {
    public ScreenEvent(@Nullable Screen screen) {
    }

    /**
     * Before a screen opens (newScreen null: the open one closes). Cancelling keeps the current
     * screen; listeners may also swap the new one.
     */
    @Cancelable
    public static class Opening extends ScreenEvent {
        @Nullable
        private Screen newScreen;

        public Opening(@Nullable Screen currentScreen, @Nullable Screen newScreen) {
            super(newScreen);
            this.newScreen = newScreen;
        }

        @Nullable
        public Screen getNewScreen() {
            return newScreen;
        }
    }

    /** After a screen closed (it is no longer the open screen). */
    public static class Closing extends ScreenEvent {
        public Closing(Screen screen) {
            super(screen);
        }
    }

    public static class Render extends ScreenEvent {
        public Render(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            super(screen);
        }

        /** Before the screen draws; cancelling skips its drawing for the frame. */
        @Cancelable
        public static class Pre extends Render {
            public Pre(Screen screen, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
                super(screen, guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
