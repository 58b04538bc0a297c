/*
 * Shows a centred panel where the player types a pad strength, checks it as it is typed and sends
 * it to the server. m_7856_ lays out the text field and two buttons, prefills the field with the
 * current strength, and hooks every text change to updateFeedback(false), which parses the text
 * through PadValues and sets the message, its colour and the field's text colour. The save button
 * and both Enter keys go through save(), which parses again and either shows the error with
 * afterSave true or sends a SetPadStrengthPacket and calls m_7379_. m_88315_ draws everything from
 * the panel origin that m_7856_ stored.
 */
package com.valnorex.client.gui;

import com.valnorex.network.BallNetwork;
import com.valnorex.network.SetPadStrengthPacket;
import com.valnorex.pad.PadKind;
import com.valnorex.pad.PadValues;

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
 * Lets the player enter the strength of a pad. The valid range is shown and
 * the feedback line says whether the entered value is accepted, or why not.
 */
public class PadConfigScreen extends Screen {
    /**
     * Panel size in pixels; every widget and label is placed as an offset from panelX and panelY,
     * and the width also sets the field and button widths, so changing these reshapes the whole
     * layout.
     */
    private static final int PANEL_WIDTH = 224;
    private static final int PANEL_HEIGHT = 134;
    private static final int MARGIN = 10;

    /** Vertical offsets inside the panel. */
    private static final int INPUT_TOP = 36;
    private static final int FEEDBACK_TOP = 62;
    private static final int BUTTON_HEIGHT = 20;

    /**
     * Colours as 0xRRGGBB: the first three colour the feedback line, the last two are the field's
     * text colour, and every updateFeedback branch sets both.
     */
    private static final int COLOR_HINT = 0x555555;
    private static final int COLOR_VALID = 0x16702A;
    private static final int COLOR_ERROR = 0xB3001B;
    private static final int COLOR_INPUT = 0xE0E0E0;
    private static final int COLOR_INPUT_ERROR = 0xFF6060;

    private final BlockPos pos;
    private final PadKind kind;
    /**
     * Used only to prefill the field in m_7856_; the entered value is never compared against it.
     */
    private final double currentStrength;
    private final Component question;

    private EditBox input;
    /**
     * Overwritten by the updateFeedback call at the end of m_7856_, so this starting value and
     * COLOR_HINT matter only before that call.
     */
    private Component feedback = Component.m_237119_();
    private int feedbackColor = COLOR_HINT;
    private int panelX;
    private int panelY;

    public PadConfigScreen(BlockPos pos, PadKind kind, double currentStrength) {
        super(Component.m_237115_("block.valnorex." + kind.id()));
        this.pos = pos;
        this.kind = kind;
        this.currentStrength = currentStrength;
        // A key of the form gui.valnorex.pad.<id>.question, drawn as the label above the field and
        // also given to the EditBox.
        this.question = Component.m_237115_(key(kind, "question"));
    }

    private static String key(PadKind kind, String part) {
        return "gui.valnorex.pad." + kind.id() + "." + part;
    }

    @Override
    protected void m_7856_() {
        // Centres the panel: with a width of 480, panelX is (480 - 224) / 2 = 128. It is
        // recomputed on each call, and the draw code reads these stored values.
        panelX = (this.f_96543_ - PANEL_WIDTH) / 2;
        panelY = (this.f_96544_ - PANEL_HEIGHT) / 2;

        input = new EditBox(f_96547_, panelX + MARGIN, panelY + INPUT_TOP,
                PANEL_WIDTH - 2 * MARGIN, BUTTON_HEIGHT, question);
        input.m_94199_(PadValues.MAX_INPUT_LENGTH);
        // Prefill with the current value
        input.m_94144_(PadValues.format(currentStrength));
        // Each text change passes afterSave false, so clearing the field while typing shows the
        // range hint instead of an error.
        input.m_94151_(text -> updateFeedback(false));
        m_142416_(input);
        m_264313_(input);

        // Two equal buttons with a 6-pixel gap: (224 - 20 - 6) / 2 = 99, so save starts at panelX
        // + 10 and cancel at panelX + 224 - 10 - 99 = panelX + 115, leaving 115 - 109 = 6 pixels
        // between them.
        int buttonWidth = (PANEL_WIDTH - 2 * MARGIN - 6) / 2;
        // Bottom row: panelY + 134 - 10 - 20 = panelY + 104, so the buttons end one margin above
        // the panel's bottom edge.
        int buttonY = panelY + PANEL_HEIGHT - MARGIN - BUTTON_HEIGHT;
        m_142416_(Button.m_253074_(Component.m_237115_("gui.valnorex.pad.save"),
                        button -> save())
                .m_252987_(panelX + MARGIN, buttonY, buttonWidth, BUTTON_HEIGHT).m_253136_());
        m_142416_(Button.m_253074_(CommonComponents.f_130656_,
                        button -> m_7379_())
                .m_252987_(panelX + PANEL_WIDTH - MARGIN - buttonWidth, buttonY, buttonWidth, BUTTON_HEIGHT).m_253136_());

        // The prefill was set before the responder was attached, so it produced no message; this
        // call sets the first one.
        updateFeedback(false);
    }

    @Override
    public void m_6574_(Minecraft minecraft, int width, int height) {
        // The text is read from the current field before m_6575_ and written into whatever field
        // input refers to afterwards, so a prefill from a repeated m_7856_ does not replace what
        // the player typed.
        String text = input.m_94155_();
        m_6575_(minecraft, width, height);
        input.m_94144_(text);
    }

    @Override
    public void m_86600_() {
        input.m_94120_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Both the main and keypad Enter keys save and report the key as handled, even when the
        // value is invalid and the screen stays open; other keys go to the superclass.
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

        // Title 8 pixels down, question label at INPUT_TOP - 11 = 25, just above the field that
        // starts at 36.
        graphics.m_280614_(f_96547_, f_96539_, panelX + MARGIN, panelY + 8, GuiPanels.COLOR_LABEL, false);
        graphics.m_280614_(f_96547_, question, panelX + MARGIN, panelY + INPUT_TOP - 11, GuiPanels.COLOR_LABEL, false);

        // The panel and labels are drawn before the widgets and the feedback after them, so the
        // widgets appear on top of the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int feedbackY = panelY + FEEDBACK_TOP;
        // Wraps the message to the field width, 224 - 20 = 204 pixels, starting at 62, six pixels
        // below the field's bottom edge at 56; each further line moves down by f_92710_ plus one
        // pixel.
        for (FormattedCharSequence line : f_96547_.m_92923_(feedback, PANEL_WIDTH - 2 * MARGIN)) {
            graphics.m_280649_(f_96547_, line, panelX + MARGIN, feedbackY, feedbackColor, false);
            feedbackY += f_96547_.f_92710_ + 1;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /**
     * Accepts only a parseable number inside the range. The numeric parsing is
     * {@link PadValues} — this just refuses to send a value that is not valid.
     */
    public boolean save() {
        // The text is parsed again rather than relying on the last feedback, so a packet is sent
        // only with a strength PadValues accepted, never the raw text.
        PadValues.Parsed parsed = PadValues.parse(input.m_94155_(), kind);
        if (!parsed.isValid()) {
            // afterSave true makes an empty field an error; the screen stays open and false is
            // returned.
            updateFeedback(true);
            return false;
        }
        // Sends the parsed strength for the pad at pos, then closes through m_7379_, the same call
        // the cancel button makes.
        BallNetwork.CHANNEL.sendToServer(new SetPadStrengthPacket(pos, parsed.strength()));
        m_7379_();
        return true;
    }

    public Component getQuestion() {
        return question;
    }

    public Component getFeedback() {
        return feedback;
    }

    /**
     * @param afterSave whether feedback is being written for an attempted
     *                  save. Only then is an empty field an error; otherwise
     *                  it shows the valid range as a hint.
     */
    private void updateFeedback(boolean afterSave) {
        // Every message gets the kind's range as arguments, formatted by PadValues like the
        // prefilled value.
        String min = PadValues.format(kind.minStrength());
        String max = PadValues.format(kind.maxStrength());
        PadValues.Parsed parsed = PadValues.parse(input.m_94155_(), kind);

        if (parsed.isValid()) {
            feedback = Component.m_237110_(key(kind, "valid"), PadValues.format(parsed.strength()));
            feedbackColor = COLOR_VALID;
            input.m_94202_(COLOR_INPUT);
            return;
        }

        // An empty field while typing is treated as a hint rather than an error, using the kind's
        // own hint key and the normal text colour.
        if (parsed.problem() == PadValues.Problem.EMPTY && !afterSave) {
            feedback = Component.m_237110_(key(kind, "hint"), min, max);
            feedbackColor = COLOR_HINT;
            input.m_94202_(COLOR_INPUT);
            return;
        }

        // The switch has no default, so it must name every Problem constant; these error keys are
        // shared by all kinds, unlike the kind-specific valid and hint keys.
        String errorKey = switch (parsed.problem()) {
            case EMPTY -> "gui.valnorex.pad.error.empty";
            case NOT_A_NUMBER -> "gui.valnorex.pad.error.not_a_number";
            case TOO_SMALL -> "gui.valnorex.pad.error.too_small";
            case TOO_LARGE -> "gui.valnorex.pad.error.too_large";
        };
        feedback = Component.m_237110_(errorKey, min, max);
        feedbackColor = COLOR_ERROR;
        input.m_94202_(COLOR_INPUT_ERROR);
    }
}
