/*
 * Edits a machine block's settings through one labelled text box per setting, in the order of
 * kind.settings(), and sends all values to the server in a single packet. The init override sizes
 * the panel from the setting count, builds the boxes pre-filled from the given values, and runs
 * validation. Every edit re-runs updateFeedback over all boxes, which colours them and sets one
 * feedback line: the first error, a hint while any box is empty, or an echo of the parsed values.
 * Saving parses every box in range and either sends and closes, or shows the error and keeps the
 * sheet open. A resize rebuilds the boxes but restores their text.
 */
package com.valnorex.client.gui;

import com.valnorex.machine.MachineKind;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.SetMachineValuesPacket;
import com.valnorex.pad.PadValues;

import java.util.ArrayList;
import java.util.List;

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
 * The shared config sheet for machine blocks: one labelled input per {@link MachineKind.Setting},
 * the setting's own key as the label, all read and written with the pad's value syntax and
 * validated against the setting's range.
 */
public class MachineConfigScreen extends Screen {
    private static final int PANEL_WIDTH = 260;
    private static final int MARGIN = 10;

    /** The first inset slot, below the title. */
    private static final int FIRST_ROW = 26;

    private static final int ROW_HEIGHT = 26;

    /** Label column width; the input fills what is left of the panel. */
    private static final int LABEL_WIDTH = 92;

    private static final int FEEDBACK_HEIGHT = 34;
    private static final int BUTTON_HEIGHT = 20;

    private static final int COLOR_HINT = 0x555555;

    private static final int COLOR_VALID = 0x16702A;
    private static final int COLOR_ERROR = 0xB3001B;
    private static final int COLOR_INPUT = 0xE0E0E0;
    private static final int COLOR_INPUT_ERROR = 0xFF6060;

    private final BlockPos pos;
    private final MachineKind kind;
    /**
     * Indexed like kind.settings(); it may be shorter, and missing entries then fall back to each
     * setting's default.
     */
    private final double[] current;
    /**
     * Kept parallel to kind.settings(), so box i always belongs to setting i.
     */
    private final List<EditBox> inputs = new ArrayList<>();
    private Component feedback = Component.m_237119_();

    private int feedbackColor = COLOR_HINT;
    private int panelX;

    private int panelY;
    private int panelHeight;

    public MachineConfigScreen(BlockPos pos, MachineKind kind, double[] current) {
        super(Component.m_237115_("block.valnorex." + kind.id()));
        this.pos = pos;
        this.kind = kind;
        // Cloned so later writes to the caller's array cannot change the pre-filled values.
        this.current = current.clone();
    }

    @Override
    protected void m_7856_() {
        List<MachineKind.Setting> settings = kind.settings();
        // Height grows with the setting count: with three settings, 26 + 78 + 34 + 20 + 10 = 168.
        panelHeight = FIRST_ROW + settings.size() * ROW_HEIGHT + FEEDBACK_HEIGHT + BUTTON_HEIGHT + MARGIN;
        panelX = (f_96543_ - PANEL_WIDTH) / 2;
        panelY = (f_96544_ - panelHeight) / 2;

        // Cleared first because init runs again on resize, and the old boxes would otherwise stay
        // in the list and break the index pairing.
        inputs.clear();
        for (int i = 0; i < settings.size(); i++) {
            // Each box starts at the label column's right edge and is 260 - 20 - 92 = 148 wide;
            // row i sits 26*i below the first row.
            EditBox input = new EditBox(f_96547_, panelX + MARGIN + LABEL_WIDTH, panelY + FIRST_ROW + i * ROW_HEIGHT,
                    PANEL_WIDTH - MARGIN * 2 - LABEL_WIDTH, BUTTON_HEIGHT,
                    Component.m_237115_(key(settings.get(i).id())));
            input.m_94199_(PadValues.MAX_INPUT_LENGTH);
            // Pre-fill each value so saving unchanged keeps every setting.
            input.m_94144_(PadValues.format(i < current.length ? current[i] : settings.get(i).defaultValue()));
            // Any edit re-validates every box, not only the one changed.
            input.m_94151_(value -> updateFeedback(false));
            inputs.add(input);
            m_142416_(input);
        }
        // Needs at least one setting, since get(0) throws on an empty list.
        m_264313_(inputs.get(0));

        int buttonWidth = (PANEL_WIDTH - MARGIN * 2 - 5) / 2;
        int buttonY = panelY + panelHeight - MARGIN - BUTTON_HEIGHT;
        m_142416_(Button.m_253074_(Component.m_237115_("gui.valnorex.pad.save"),
                        button -> save())
                .m_252987_(panelX + MARGIN, buttonY, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());
        m_142416_(Button.m_253074_(CommonComponents.f_130656_, button -> m_7379_())
                .m_252987_(panelX + PANEL_WIDTH - MARGIN - buttonWidth, buttonY, buttonWidth, BUTTON_HEIGHT)
                .m_253136_());

        // Runs only after all boxes exist, because updateFeedback reads inputs by setting index.
        updateFeedback(false);
    }

    @Override
    public void m_6574_(Minecraft minecraft, int newWidth, int newHeight) {
        // Re-initialising rebuilds the inputs, so keep what was typed.
        List<String> preserved = new ArrayList<>();
        // Texts are captured before the rebuild, then written back by index, bounded by both
        // lists' sizes.
        for (EditBox input : inputs) {
            preserved.add(input.m_94155_());
        }
        m_6575_(minecraft, newWidth, newHeight);
        for (int i = 0; i < preserved.size() && i < inputs.size(); i++) {
            inputs.get(i).m_94144_(preserved.get(i));
        }
    }

    @Override
    public void m_86600_() {
        for (EditBox input : inputs) {
            input.m_94120_();
        }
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
        GuiPanels.drawPanel(graphics, panelX, panelY, PANEL_WIDTH, panelHeight);

        // The machine's translated name: the title component is already translated.
        graphics.m_280614_(f_96547_, f_96539_, panelX + MARGIN, panelY + MARGIN - 2, GuiPanels.COLOR_LABEL, false);

        List<MachineKind.Setting> settings = kind.settings();
        for (int i = 0; i < settings.size(); i++) {
            Component label = Component.m_237115_(key(settings.get(i).id()));
            // Labels sit 6 pixels below each row top, left of the box, and use the same key the
            // box was built with.
            graphics.m_280614_(f_96547_, label, panelX + MARGIN, panelY + FIRST_ROW + i * ROW_HEIGHT + 6, GuiPanels.COLOR_LABEL, false);
        }

        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        // Feedback starts 2 pixels below the last row, in the 34-pixel band reserved above the
        // buttons, wrapped to the panel's inner width.
        int y = panelY + FIRST_ROW + settings.size() * ROW_HEIGHT + 2;
        for (FormattedCharSequence line : f_96547_.m_92923_(feedback, PANEL_WIDTH - MARGIN * 2)) {
            graphics.m_280649_(f_96547_, line, panelX + MARGIN, y, feedbackColor, false);
            y += f_96547_.f_92710_ + 1;
        }
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    /** Save if every box parses in range. Invalid input saves nothing. */
    public boolean save() {
        // Boxes are parsed in setting order, and the first invalid one stops the save; the packet
        // goes out only when every box parses, carrying each parsed value.
        double[] values = new double[inputs.size()];
        for (int i = 0; i < values.length; i++) {
            MachineKind.Setting setting = kind.settings().get(i);
            PadValues.Parsed parsed = PadValues.parse(inputs.get(i).m_94155_(), setting.min(), setting.max());
            if (!parsed.isValid()) {
                // Validation re-runs in saving mode, where an empty box also counts as an error,
                // so the message names the first failing setting.
                updateFeedback(true);
                return false;
            }
            values[i] = parsed.strength();
        }
        BallNetwork.CHANNEL.sendToServer(new SetMachineValuesPacket(pos, values));
        m_7379_();
        return true;
    }

    public EditBox input(int index) {
        return inputs.get(index);
    }

    public Component getFeedback() {
        return feedback;
    }

    /**
     * Builds gui.valnorex.machine.<kind id>.<suffix>, used for each setting's label and also with
     * the suffixes hint and valid.
     */
    private String key(String settingId) {
        return "gui.valnorex.machine." + kind.id() + "." + settingId;
    }

    private void updateFeedback(boolean saving) {
        List<MachineKind.Setting> settings = kind.settings();
        Object[] typed = new Object[settings.size()];
        boolean empty = false;
        // Settings are walked in order, and the first box that fails, or is empty while saving,
        // sets the error and ends the method.
        for (int i = 0; i < settings.size(); i++) {
            MachineKind.Setting setting = settings.get(i);
            EditBox input = inputs.get(i);
            PadValues.Parsed parsed = PadValues.parse(input.m_94155_(), setting.min(), setting.max());
            if (parsed.isValid()) {
                input.m_94202_(COLOR_INPUT);
                typed[i] = PadValues.format(parsed.strength());
                continue;
            }
            if (parsed.problem() == PadValues.Problem.EMPTY && !saving) {
                input.m_94202_(COLOR_INPUT);
                empty = true;
                continue;
            }
            input.m_94202_(COLOR_INPUT_ERROR);
            // Every error message receives the setting's range formatted as pad values, whichever
            // problem occurred.
            String min = PadValues.format(setting.min());
            String max = PadValues.format(setting.max());
            String key = switch (parsed.problem()) {
                case EMPTY -> "gui.valnorex.pad.error.empty";
                case NOT_A_NUMBER -> "gui.valnorex.pad.error.not_a_number";
                case TOO_SMALL -> "gui.valnorex.pad.error.too_small";
                case TOO_LARGE -> "gui.valnorex.pad.error.too_large";
            };
            feedback = Component.m_237110_("gui.valnorex.machine.error",
                    Component.m_237115_(key(setting.id())),
                    Component.m_237110_(key, min, max));
            feedbackColor = COLOR_ERROR;
            // Boxes after the failing one are reset to the normal colour because the loop never
            // reaches them; earlier boxes were already coloured on the way.
            for (int j = i + 1; j < settings.size(); j++) {
                inputs.get(j).m_94202_(COLOR_INPUT);
            }
            return;
        }
        // With no error, any empty box gives the hint; otherwise every box parsed, so typed holds
        // no null and its normalised values fill the valid message.
        if (empty) {
            feedback = Component.m_237115_(key("hint"));
            feedbackColor = COLOR_HINT;
        } else {
            feedback = Component.m_237110_(key("valid"), typed);
            feedbackColor = COLOR_VALID;
        }
    }
}
