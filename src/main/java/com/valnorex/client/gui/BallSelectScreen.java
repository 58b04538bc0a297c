/*
 * Shows every BallType in an eight-column grid of spinning icons beside a preview column; a left
 * click on a cell sends the choice to the server and mirrors it in SyncedBallStates at once.
 * m_7856_ computes all layout fields from the window size and must run before rendering or hit
 * testing, since cellX, cellY and ballAt read them. m_88315_ draws panel, slots and highlights,
 * then widgets, then icons and the preview, with the counter advanced in m_86600_ driving the
 * shared spin.
 */
package com.valnorex.client.gui;

import com.valnorex.ball.BallType;
import com.valnorex.ball.SyncedBallStates;
import com.valnorex.client.render.BallRenderer;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.SelectBallPacket;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;

import org.joml.Quaternionf;

/**
 * The ball select screen: one click selects a ball and sends the choice through
 * SelectBallPacket.
 *
 * Layout: a grid of eight columns with spinning ball icons, cell size scaled to fit the
 * window, and a larger preview of the hovered or selected ball in the right column.
 */
public class BallSelectScreen extends Screen {

    private static final int COLUMNS = 8;
    private static final int LARGEST_CELL = 32;
    private static final int SMALLEST_CELL = 20;
    private static final int MARGIN = 8;
    private static final int TITLE_HEIGHT = 13;
    private static final int PREVIEW_WIDTH = 104;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Icon radii are fractions of cellSize: with 32-pixel cells an icon is 12 pixels and a hovered
     * icon about 14.
     */
    private static final float ICON_RADIUS = 0.375f;
    private static final float HOVERED_ICON_RADIUS = 0.44f;
    private static final float LARGEST_PREVIEW_RADIUS = 44;
    /**
     * Vertical room reserved under the preview ball for its name and status label.
     */
    private static final int PREVIEW_TEXT_HEIGHT = 29;
    private static final float TILT = 0.38f;
    /**
     * Radians per tick, so 20 ticks turn the icons by 0.9.
     */
    private static final float SPIN_SPEED = 0.045f;

    /**
     * ARGB half-transparent white, laid over the hovered cell.
     */
    private static final int COLOR_SLOT_HOVER = 0x80FFFFFF;
    private static final int COLOR_SELECTED = 0xFFFFD83A;

    private static final Component SELECTED_LABEL = Component.m_237115_("gui.valnorex.select.selected");
    private static final Component CLICK_LABEL = Component.m_237115_("gui.valnorex.select.click");

    /**
     * Cell order follows this array, which also maps indices from ballAt back to types.
     */
    private final BallType[] balls = BallType.values();
    private final Quaternionf orientation = new Quaternionf();

    private int panelX, panelY, panelWidth, panelHeight;
    private int gridX, gridY, previewX, previewHeight;
    private int cellSize = LARGEST_CELL;
    private float previewRadius = LARGEST_PREVIEW_RADIUS;
    private int ticks;

    public BallSelectScreen() {
        super(Component.m_237115_("gui.valnorex.select.title"));
    }

    @Override
    protected void m_7856_() {
        // Ceiling division: 9 balls give (9 + 7) / 8 = 2 rows.
        int rows = (balls.length + COLUMNS - 1) / COLUMNS;
        // Room left for the grid after the preview column and margins; cellSize is the smaller
        // per-column or per-row share clamped to 20..32, e.g. a 427x240 window with 2 rows gives
        // 295 / 8 = 36 and 207 / 2 = 103, clamped to 32.
        int widthLeft = f_96543_ - MARGIN / 2 - (PREVIEW_WIDTH + 3 * MARGIN);
        int heightLeft = f_96544_ - MARGIN / 2 - PREVIEW_TEXT_HEIGHT;
        cellSize = Math.max(SMALLEST_CELL, Math.min(LARGEST_CELL,
                Math.min(widthLeft / COLUMNS, heightLeft / rows)));

        int gridWidth = COLUMNS * cellSize;
        int gridHeight = rows * cellSize;
        // With 32-pixel cells the panel is 8 + 256 + 8 + 104 + 8 = 384 wide and, for 2 rows, 8 +
        // 13 + 64 + 8 = 93 tall, centered in the window.
        panelWidth = MARGIN + gridWidth + MARGIN + PREVIEW_WIDTH + MARGIN;
        panelHeight = MARGIN + TITLE_HEIGHT + gridHeight + MARGIN;
        panelX = (f_96543_ - panelWidth) / 2;
        panelY = (f_96544_ - panelHeight) / 2;

        gridX = panelX + MARGIN;
        gridY = panelY + MARGIN + TITLE_HEIGHT;
        previewX = gridX + gridWidth + MARGIN;
        // Preview slot height is the grid height minus the button and half a margin: 64 - 20 - 4 =
        // 40 in the example above.
        previewHeight = gridHeight - BUTTON_HEIGHT - MARGIN / 2;
        // Radius fills the leftover height within 12..44; the example gives (40 - 29 - 8) / 2 =
        // 1.5, so 12 is used.
        previewRadius = Math.max(12, Math.min(LARGEST_PREVIEW_RADIUS,
                (previewHeight - PREVIEW_TEXT_HEIGHT - MARGIN) / 2f));

        // The button sits at the bottom of the preview column, flush with the grid's bottom edge,
        // and its action calls m_7379_.
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, button -> m_7379_())
                .m_252987_(previewX, gridY + gridHeight - BUTTON_HEIGHT,
                        PREVIEW_WIDTH, BUTTON_HEIGHT)
                .m_253136_());
    }

    @Override
    public void m_86600_() {
        ticks++;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        GuiPanels.drawPanel(graphics, panelX, panelY, panelWidth, panelHeight);
        graphics.m_280614_(f_96547_, f_96539_, gridX, panelY + MARGIN - 1, GuiPanels.COLOR_LABEL, false);

        BallType selected = selectedBall();
        int hovered = ballAt(mouseX, mouseY);
        for (int i = 0; i < balls.length; i++) {
            int cellX = cellX(i);
            int cellY = cellY(i);
            GuiPanels.drawSlot(graphics, cellX + 1, cellY + 1, cellSize - 2, cellSize - 2);
            // The selected cell gets two nested one-pixel outlines, 2 and 3 pixels in from its
            // edge.
            if (balls[i] == selected) {
                graphics.m_280637_(cellX + 2, cellY + 2, cellSize - 4, cellSize - 4, COLOR_SELECTED);
                graphics.m_280637_(cellX + 3, cellY + 3, cellSize - 6, cellSize - 6, COLOR_SELECTED);
            }
            if (i == hovered) {
                graphics.m_280509_(cellX + 2, cellY + 2, cellX + cellSize - 2, cellY + cellSize - 2, COLOR_SLOT_HOVER);
            }
        }
        // the preview slot
        GuiPanels.drawSlot(graphics, previewX, gridY, PREVIEW_WIDTH, previewHeight);

        super.m_88315_(graphics, mouseX, mouseY, partialTick); // the button, before our icons
        float spin = (ticks + partialTick) * SPIN_SPEED;
        // All icons and the preview share one orientation, rebuilt from identity each frame as a
        // fixed tilt followed by the spin.
        orientation.identity().rotateX(TILT).rotateY(spin);
        for (int i = 0; i < balls.length; i++) {
            float radius = cellSize * (i == hovered ? HOVERED_ICON_RADIUS : ICON_RADIUS);
            BallRenderer.renderInGui(graphics, balls[i],
                    cellX(i) + cellSize / 2f, cellY(i) + cellSize / 2f, radius, orientation);
        }

        // the preview shows the selected ball; the hovered ball overrides it
        BallType shown = hovered >= 0 ? balls[hovered] : selected;
        int previewCenterX = previewX + PREVIEW_WIDTH / 2;
        // Centers the ball plus its text block vertically in the preview slot; integer division
        // can shift it by a pixel.
        int previewTop = gridY + (previewHeight - (int) (previewRadius * 2) - PREVIEW_TEXT_HEIGHT) / 2;
        BallRenderer.renderInGui(graphics, shown,
                previewCenterX, previewTop + previewRadius, previewRadius, orientation);
        // The name goes 9 pixels below the ball and the status label 11 pixels below the name.
        int textY = previewTop + (int) (previewRadius * 2) + MARGIN + 1;
        graphics.m_280653_(f_96547_, shown.displayName(), previewCenterX, textY, 0xFFFFFF);
        if (shown == selected) {
            graphics.m_280653_(f_96547_, SELECTED_LABEL, previewCenterX, textY + MARGIN + 3, 0x80FF20);
        } else {
            graphics.m_280653_(f_96547_, CLICK_LABEL, previewCenterX, textY + MARGIN + 3, 0xFFFFA0);
        }

        if (hovered >= 0) {
            // Drawn last so the hovered name lies over icons and preview.
            graphics.m_280557_(f_96547_, balls[hovered].displayName(), mouseX, mouseY);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Only button 0 on a ball cell is consumed here; other clicks reach widgets through the
        // super call.
        if (button == 0) {
            int index = ballAt(mouseX, mouseY);
            if (index >= 0) {
                select(balls[index]);
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // A key matching this option's key mapping calls m_7379_, the same action as the button,
        // and consumes the event.
        if (f_96541_ != null && f_96541_.f_91066_.f_92092_.m_90832_(keyCode, scanCode)) {
            m_7379_();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Needs f_96541_; without it nothing is sent or updated.
     */
    private void select(BallType type) {
        if (f_96541_ == null) {
            return;
        }
        BallNetwork.CHANNEL.sendToServer(new SelectBallPacket(type));
        // show the choice locally right away
        LocalPlayer player = f_96541_.f_91074_;
        if (player != null) {
            // Keeps the player's current active flag and swaps only the type, so the highlight
            // changes before the server replies.
            SyncedBallStates.put(player.m_20148_(),
                    SyncedBallStates.isActive(player.m_20148_()), type);
        }
        f_96541_.m_91106_().m_120367_(
                SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    private BallType selectedBall() {
        LocalPlayer player = f_96541_ == null ? null : f_96541_.f_91074_;
        return player == null ? BallType.DEFAULT : SyncedBallStates.getType(player.m_20148_());
    }

    /** Panel bounds as x, y, width, height. */
    public int[] panelBounds() {
        return new int[]{panelX, panelY, panelWidth, panelHeight};
    }

    /** Center of a ball's slot. */
    public int[] cellCenter(int index) {
        // Integer halving: a 25-pixel cell centers at +12.
        return new int[]{cellX(index) + cellSize / 2, cellY(index) + cellSize / 2};
    }

    private int cellX(int index) {
        // Row-major: index 10 lands in column 2, row 1.
        return gridX + index % COLUMNS * cellSize;
    }

    private int cellY(int index) {
        return gridY + index / COLUMNS * cellSize;
    }

    private int ballAt(double mouseX, double mouseY) {
        double localX = mouseX - gridX;
        double localY = mouseY - gridY;
        // No bottom bound is checked; the index test below rejects points past the last ball,
        // including empty cells of a partial last row. With 10 balls and 32-pixel cells, local
        // (40, 35) gives 1 * 8 + 1 = 9, while (100, 35) gives 11 and returns -1.
        if (localX < 0 || localY < 0 || localX >= COLUMNS * cellSize) {
            return -1;
        }
        int index = (int) (localY / cellSize) * COLUMNS + (int) (localX / cellSize);
        return index < balls.length ? index : -1;
    }
}
