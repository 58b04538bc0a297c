/*
 * Shows the end-of-level summary from a LevelCompletePacket and offers three buttons: two send a
 * continue or restart packet to the server and then close, and the third only closes. The init
 * override sizes the panel from whether a next level exists and lays the buttons along its bottom
 * edge. Rendering then draws the panel, a scaled title, the stats slot and two spinning balls at
 * those stored positions. A tick counter, advanced each client tick and blended with the partial
 * tick, drives both the record pulse and the spin.
 */
package com.valnorex.client.gui;

import com.valnorex.ball.BallType;
import com.valnorex.ball.SyncedBallStates;
import com.valnorex.client.render.BallRenderer;
import com.valnorex.level.LevelTimes;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.LevelCompletePacket;
import com.valnorex.network.LevelContinuePacket;
import com.valnorex.network.LevelRestartPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

/**
 * The summary sheet shown when a level is completed: the level that was beaten, the time taken,
 * and the personal best, with a line that marks a new record or a first completion.
 *
 * <p>The player's ball turns slowly on either side of the title.
 *
 * <p>Three choices: continue to the next level, restart this one, or stay.
 */
public class LevelCompleteScreen extends Screen {
    private static final int PANEL_WIDTH = 280;
    private static final int BUTTON_GAP = 5;
    private static final int MARGIN = 10;
    private static final int BUTTON_HEIGHT = 20;

    /** The inset stats slot, below the title. */
    private static final int STATS_TOP = 34;

    private static final int STATS_HEIGHT = 58;
    private static final int LINE_HEIGHT = 12;
    private static final float TITLE_SCALE = 1.5F;

    private static final int COLOR_TITLE = 0x16702A;

    private static final int COLOR_TEXT = 0xFFFFFF;
    private static final int COLOR_RECORD = 0xFFD83A;
    private static final int COLOR_RECORD_BRIGHT = 0xFFF6B0;
    private static final int COLOR_FIRST = 0x80FF20;
    private static final int COLOR_ERROR = 0xB3001B;

    private final LevelCompletePacket result;
    private int panelX;
    private int panelY;
    private int panelHeight;
    /**
     * Client ticks since construction, only ever incremented; paired with partialTick so
     * animations move smoothly between ticks.
     */
    private int ticks;

    public LevelCompleteScreen(LevelCompletePacket result) {
        super(Component.m_237115_("gui.valnorex.level_complete.title"));
        this.result = result;
    }

    public LevelCompletePacket result() {
        return result;
    }

    @Override
    protected void m_7856_() {
        // Room for the notice shown when there is no next level.
        int notice = result.nextLevelExists() ? 0 : MARGIN + 4;
        // Title and stats, then the notice, then buttons plus the bottom margin.
        panelHeight = STATS_TOP + STATS_HEIGHT + 8 + notice + BUTTON_HEIGHT + MARGIN;

        // Centring needs the height computed just above: with a next level it is 34+58+8+0+20+10 =
        // 130, and without one the notice adds 14 for 144.
        panelX = (f_96543_ - PANEL_WIDTH) / 2;
        panelY = (f_96544_ - panelHeight) / 2;
        int y = panelY + panelHeight - MARGIN - BUTTON_HEIGHT;
        // Three equal buttons share the 250 pixels left after two margins and two gaps, so 250/3
        // gives 83, rounded down.
        int buttonWidth = (PANEL_WIDTH - MARGIN * 2 - BUTTON_GAP * 2) / 3;
        int x = panelX + MARGIN;

        m_142416_(Button.m_253074_(Component.m_237115_("gui.valnorex.level_complete.continue"),
                        button -> continueToNextLevel())
                .m_252987_(x, y, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.valnorex.level_complete.restart"),
                        button -> restartLevel())
                .m_252987_(x + buttonWidth + BUTTON_GAP, y, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());
        // This button is placed from the panel's right edge rather than chained, so rounding slack
        // lands in its gap: the middle button ends at panelX+181 and this one starts at
        // panelX+187, a 6-pixel gap against 5 on the left.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.valnorex.level_complete.stay"),
                        button -> m_7379_())
                .m_252987_(panelX + PANEL_WIDTH - MARGIN - buttonWidth, y, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());
    }

    @Override
    public void m_86600_() {
        ticks++;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        GuiPanels.drawPanel(graphics, panelX, panelY, PANEL_WIDTH, panelHeight);

        // Title.
        int centre = panelX + PANEL_WIDTH / 2;
        graphics.m_280168_().m_85836_();
        // Translating to the centre before scaling, then drawing at minus half the unscaled text
        // width, makes the 1.5 scale grow the title evenly about the centre; the pop restores the
        // pose for everything drawn after.
        graphics.m_280168_().m_252880_(centre, panelY + MARGIN + 1f, 0f);
        graphics.m_280168_().m_85841_(TITLE_SCALE, TITLE_SCALE, 1f);
        graphics.m_280614_(f_96547_, f_96539_, -f_96547_.m_92852_(f_96539_) / 2, 0, COLOR_TITLE, false);
        graphics.m_280168_().m_85849_();

        // Stats slot.
        int statsY = panelY + STATS_TOP;
        GuiPanels.drawSlot(graphics, panelX + MARGIN, statsY, PANEL_WIDTH - MARGIN * 2, STATS_HEIGHT);
        // Lines sit at +6, +18, +30 and +42 from the slot top, which keeps the fourth line inside
        // the 58-pixel slot.
        int line = statsY + 6;
        graphics.m_280653_(f_96547_,
                Component.m_237110_("gui.valnorex.level_complete.level", result.level()),
                centre, line, COLOR_TEXT);
        line += LINE_HEIGHT;
        graphics.m_280653_(f_96547_,
                Component.m_237110_("gui.valnorex.level_complete.time",
                        LevelTimes.seconds(result.time())),
                centre, line, COLOR_TEXT);
        line += LINE_HEIGHT;
        graphics.m_280653_(f_96547_,
                Component.m_237110_("gui.valnorex.level_complete.best",
                        LevelTimes.seconds(result.best())),
                centre, line, COLOR_TEXT);
        line += LINE_HEIGHT;
        if (result.newRecord()) {
            // Sine is mapped from -1..1 to 0..1; at 0.35 rad per tick one full pulse lasts about
            // 18 ticks.
            float pulse = 0.5f + 0.5f * Mth.m_14031_((ticks + partialTick) * 0.35f);
            graphics.m_280653_(f_96547_, Component.m_237115_("gui.valnorex.level_complete.new_record"),
                    centre, line, blend(COLOR_RECORD, COLOR_RECORD_BRIGHT, pulse));
        } else if (result.previousBest() == LevelTimes.NONE) {
            graphics.m_280653_(f_96547_, Component.m_237115_("gui.valnorex.level_complete.first"),
                    centre, line, COLOR_FIRST);
        }
        if (!result.nextLevelExists()) {
            // Drawn 6 pixels below the stats slot, in the room the init step reserves only in this
            // case; subtracting half the text width centres it.
            graphics.m_280614_(f_96547_, Component.m_237115_("valnorex.level.next_not_found"),
                    centre - f_96547_.m_92852_(Component.m_237115_("valnorex.level.next_not_found")) / 2,
                    statsY + STATS_HEIGHT + 6, COLOR_ERROR, false);
        }

        // Widgets are drawn here, so the balls below are painted over anything drawn earlier.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // The player's ball turns slowly on both sides of the title.
        LocalPlayer player = f_96541_ == null ? null : f_96541_.f_91074_;
        BallType ball = player == null ? BallType.DEFAULT : SyncedBallStates.getType(player.m_20148_());
        float spin = (ticks + partialTick) * 0.09f;
        // identity() resets the shared quaternion every frame so rotations do not build up; a
        // fixed 0.38 rad tilt about X, then 0.09 rad of spin per tick, one turn in about 70 ticks.
        orientation.identity().rotateX(0.38f).rotateY(spin);
        // Both balls share one orientation and sit 22 pixels in from each side, 18 below the panel
        // top.
        BallRenderer.renderInGui(graphics, ball, panelX + 22f, panelY + 18f, 9f, orientation);
        BallRenderer.renderInGui(graphics, ball, panelX + PANEL_WIDTH - 22f, panelY + 18f, 9f, orientation);
    }

    /**
     * A single quaternion reused by every render call.
     */
    private final Quaternionf orientation = new Quaternionf();

    @Override
    public boolean m_7043_() {
        // Returning false leaves the game running while the sheet is open.
        return false;
    }

    public void continueToNextLevel() {
        // The screen closes right after sending and does not wait for any reply from the server.
        BallNetwork.CHANNEL.sendToServer(new LevelContinuePacket());
        m_7379_();
    }

    public void restartLevel() {
        BallNetwork.CHANNEL.sendToServer(new LevelRestartPacket());
        m_7379_();
    }

    /** Linear blend between two packed 0xRRGGBB colours. */
    private static int blend(int from, int to, float amount) {
        // Each channel is extracted, lerped and truncated to an int; at amount 0.5 from 0xFFD83A
        // to 0xFFF6B0, red stays 255, green becomes (216+246)/2 = 231 and blue (58+176)/2 = 117,
        // giving 0xFFE775.
        int red = (int) Mth.m_14179_(amount, (from >> 16) & 0xFF, (to >> 16) & 0xFF);
        int green = (int) Mth.m_14179_(amount, (from >> 8) & 0xFF, (to >> 8) & 0xFF);
        int blue = (int) Mth.m_14179_(amount, from & 0xFF, to & 0xFF);
        return (red << 16) | (green << 8) | blue;
    }
}
