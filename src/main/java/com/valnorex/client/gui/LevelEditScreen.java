package com.valnorex.client.gui;

import com.valnorex.level.LevelNumbers;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.SetLevelNumberPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.lwjgl.glfw.GLFW;

/**
 * A parchment sheet with one inset input: the level number stored in a block.
 *
 * <p>Saving is one packet to the server. Invalid input saves nothing, and the feedback line says
 * what is wrong with it.
 */
public class LevelEditScreen extends Screen {
    private static final int PANEL_WIDTH = 224;
    private static final int PANEL_HEIGHT = 134;
    private static final int MARGIN = 10;

    /** The inset input slot. */
    private static final int INPUT_TOP = 36;

    private static final int FEEDBACK_TOP = 62;
    private static final int BUTTON_HEIGHT = 20;

    private static final int COLOR_HINT = 0x555555;

    private static final int COLOR_VALID = 0x16702A;
    private static final int COLOR_ERROR = 0xB3001B;
    private static final int COLOR_INPUT = 0xE0E0E0;
    private static final int COLOR_INPUT_ERROR = 0xFF6060;

    private final BlockPos pos;
    private final int currentLevel;
    private EditBox input;
    private Component feedback = Component.m_237119_();

    private int feedbackColor = COLOR_HINT;
    private int panelX;
    private int panelY;

    public LevelEditScreen(BlockPos pos, int currentLevel) {
        super(Component.m_237115_("gui.valnorex.level_edit.title"));
        this.pos = pos;
        this.currentLevel = currentLevel;
    }

    @Override
    protected void m_7856_() {
        panelX = (f_96543_ - PANEL_WIDTH) / 2;
        panelY = (f_96544_ - PANEL_HEIGHT) / 2;

        input = new EditBox(f_96547_, panelX + MARGIN, panelY + INPUT_TOP, PANEL_WIDTH - MARGIN * 2, BUTTON_HEIGHT,
                Component.m_237115_("gui.valnorex.level_edit.label"));
        // At most 24 characters can be typed.
        input.m_94199_(24);
        // Pre-fill the current level so saving unchanged keeps it.
        input.m_94144_(currentLevel > 0 ? Integer.toString(currentLevel) : "");
        // Every edit re-checks the text. Saving is false here, so an empty box shows the hint, not
        // an error.
        input.m_94151_(value -> updateFeedback(false));
        m_142416_(input);
        // Focus the box so typing goes there at once.
        m_264313_(input);

        // (224 - 20 - 5) / 2 = 99 per button. Cancel is pinned to the right margin, so the gap
        // between the buttons comes out at 6.
        int buttonWidth = (PANEL_WIDTH - MARGIN * 2 - 5) / 2;
        int buttonY = panelY + PANEL_HEIGHT - MARGIN - BUTTON_HEIGHT;
        m_142416_(Button.m_253074_(Component.m_237115_("gui.valnorex.level_edit.save"),
                        button -> save())
                .m_252987_(panelX + MARGIN, buttonY, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());
        m_142416_(Button.m_253074_(CommonComponents.f_130656_, button -> m_7379_())
                .m_252987_(panelX + PANEL_WIDTH - MARGIN - buttonWidth, buttonY, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());

        // Sets the hint or echo before the first frame, since the responder only fires on later
        // edits.
        updateFeedback(false);
    }

    @Override
    public void m_6574_(Minecraft minecraft, int newWidth, int newHeight) {
        // Re-initialising rebuilds the input, so keep what was typed.
        String preserved = input.m_94155_();
        m_6575_(minecraft, newWidth, newHeight);
        // Setting the value fires the responder again, so the feedback matches the kept text.
        input.m_94144_(preserved);
    }

    @Override
    public void m_86600_() {
        input.m_94120_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Enter or keypad Enter saves.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            save();
            return true;
        }
        return super.m_7933_(keyCode, scanCode, modifiers);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        GuiPanels.drawPanel(graphics, panelX, panelY, PANEL_WIDTH, PANEL_HEIGHT);

        graphics.m_280614_(f_96547_, f_96539_, panelX + MARGIN, panelY + MARGIN - 2, GuiPanels.COLOR_LABEL, false);
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.valnorex.level_edit.label"),
                panelX + MARGIN, panelY + INPUT_TOP - 11, GuiPanels.COLOR_LABEL, false);

        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // The feedback line may wrap on small windows; non-shadowed like the other panels.
        int textX = panelX + MARGIN;
        // Feedback starts at panelY + 62 and the buttons at panelY + 104. That leaves room for
        // about four wrapped lines, each a font height plus one.
        int y = panelY + FEEDBACK_TOP;
        for (FormattedCharSequence line : f_96547_.m_92923_(feedback, PANEL_WIDTH - MARGIN * 2)) {
            graphics.m_280649_(f_96547_, line, textX, y, feedbackColor, false);
            y += f_96547_.f_92710_ + 1;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Save if the input parses. Invalid input saves nothing - the stored level keeps its value
     * until the text is repaired or the sheet is closed.
     */
    public boolean save() {
        LevelNumbers.Parsed parsed = LevelNumbers.parse(input.m_94155_());
        if (!parsed.isValid()) {
            // saving=true turns an empty box into an error instead of the hint. The sheet stays
            // open with the text as typed.
            updateFeedback(true);
            return false;
        }
        BallNetwork.CHANNEL.sendToServer(new SetLevelNumberPacket(pos, parsed.level()));
        m_7379_();
        return true;
    }

    /** The guidance under the box: the hint, an echo, or what is wrong with the input. */
    public Component getFeedback() {
        return feedback;
    }

    private void updateFeedback(boolean saving) {
        LevelNumbers.Parsed parsed = LevelNumbers.parse(input.m_94155_());
        if (parsed.isValid()) {
            feedback = Component.m_237110_("gui.valnorex.level_edit.valid", parsed.level());
            feedbackColor = COLOR_VALID;
            // Every path sets the input colour, because the box keeps whatever colour it was last
            // given.
            input.m_94202_(COLOR_INPUT);
            return;
        }
        if (parsed.problem() == LevelNumbers.Problem.EMPTY && !saving) {
            // Nothing typed, nothing pressed: a hint, not an error.
            feedback = Component.m_237115_("gui.valnorex.level_edit.hint");
            feedbackColor = COLOR_HINT;
            input.m_94202_(COLOR_INPUT);
            return;
        }
        // Exhaustive over Problem: a new constant without a case here fails to compile.
        String key = switch (parsed.problem()) {
            case EMPTY -> "gui.valnorex.level_edit.error.empty";
            case DECIMAL -> "gui.valnorex.level_edit.error.decimal";
            case NOT_POSITIVE -> "gui.valnorex.level_edit.error.not_positive";
            case TOO_LARGE -> "gui.valnorex.level_edit.error.too_large";
            case NOT_A_NUMBER -> "gui.valnorex.level_edit.error.not_a_number";
        };
        feedback = Component.m_237110_(key, LevelNumbers.MAX_LEVEL);
        feedbackColor = COLOR_ERROR;
        input.m_94202_(COLOR_INPUT_ERROR);
    }
}
