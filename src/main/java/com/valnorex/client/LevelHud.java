/*
 * Heads-up overlay, drawn in the top centre of the screen, that shows the level name and the run
 * timer on a translucent plate, plus optional best-time and checkpoint lines. The plate is sized
 * from the widest line and the number of lines before any text is drawn, so the optional lines are
 * built first.
 */
package com.valnorex.client;

import com.valnorex.level.LevelTimes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

public final class LevelHud {
    /**
     * Render callback of the overlay; it draws only while ClientLevelState reports an active
     * level.
     */
    public static final IGuiOverlay OVERLAY = LevelHud::render;

    /** Y of the first text line. */
    private static final int TOP = 6;

    private static final int LINE_HEIGHT = 10;

    private static final int COLOR_PLATE = 0x66000000;
    private static final int COLOR_TEXT = 0xFFFFFF;
    private static final int COLOR_BEST = 0xFFD83A;
    private static final int COLOR_WAITING = 0xA0A0A0;
    private static final int COLOR_CHECKPOINT = 0x6FE6FF;

    private LevelHud() {}

    private static void render(
            ForgeGui gui, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (!ClientLevelState.isActive() || minecraft.f_91074_ == null) {
            return;
        }
        // Nothing is drawn when either of these two option flags is set.
        if (minecraft.f_91066_.f_92062_ || minecraft.f_91066_.f_92063_) {
            return;
        }

        Font font = minecraft.f_91062_;
        Component title = Component.m_237110_("hud.valnorex.level", ClientLevelState.level());
        // Shows the formatted elapsed time once the timer runs, and a get-ready message before
        // that.
        Component time =
                ClientLevelState.isTimerRunning()
                        ? Component.m_237110_(
                                "hud.valnorex.time",
                                LevelTimes.seconds(ClientLevelState.elapsed()))
                        : Component.m_237115_("hud.valnorex.get_ready");
        int best = ClientLevelState.best();
        // A best of -1 leaves this line out.
        Component bestLine =
                best == -1
                        ? null
                        : Component.m_237110_("hud.valnorex.best", LevelTimes.seconds(best));
        int checkpoints = ClientLevelState.checkpoints();
        Component checkpointLine =
                checkpoints == 0
                        ? null
                        : Component.m_237110_("hud.valnorex.checkpoints", checkpoints);

        int width = Math.max(font.m_92852_(title), font.m_92852_(time));
        // Title and time always take two lines; each optional line adds one.
        int lines = 2;
        if (bestLine != null) {
            width = Math.max(width, font.m_92852_(bestLine));
            lines++;
        }
        if (checkpointLine != null) {
            width = Math.max(width, font.m_92852_(checkpointLine));
            lines++;
        }

        int centerX = screenWidth / 2;
        graphics.m_280509_(
                centerX - width / 2 - 6,
                TOP - 3,
                centerX + width / 2 + 6,
                TOP + lines * LINE_HEIGHT + 1,
                COLOR_PLATE);

        graphics.m_280653_(font, title, centerX, TOP, COLOR_TEXT);
        // Gray while the timer has not started, white once it runs.
        graphics.m_280653_(font, time, centerX, TOP + LINE_HEIGHT, ClientLevelState.isTimerRunning() ? COLOR_TEXT : COLOR_WAITING);
        // Optional lines start below the two fixed lines at Y 26. The checkpoint line moves up
        // when there is no best line.
        int y = TOP + 2 * LINE_HEIGHT;
        if (bestLine != null) {
            graphics.m_280653_(font, bestLine, centerX, y, COLOR_BEST);
            y += LINE_HEIGHT;
        }
        if (checkpointLine != null) {
            graphics.m_280653_(font, checkpointLine, centerX, y, COLOR_CHECKPOINT);
        }
    }
}
