// Stand-in for Minecraft's EditBox: a one-line text field with typing, a length limit, a responder and focus.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Typing inserts at the cursor while the box has focus; backspace, delete, left, right, home and end
 * edit and move. Every change of the text calls the responder with the new text.
 */
public class EditBox extends AbstractWidget {

    private String value = "";
    private int maxLength = 32;
    private int cursor;
    private int textColor = 0xE0E0E0;
    @Nullable
    private Consumer<String> responder;

    /** The font is not kept: every character measures Font.CHAR_WIDTH. */
    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /** The longest text it takes; longer text is cut. */
    public void m_94199_(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) {
            value = value.substring(0, maxLength);
            cursor = Math.min(cursor, value.length());
            changed();
        }
    }

    /** Replaces the text (cut to the limit) and puts the cursor at its end. */
    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        cursor = value.length();
        changed();
    }

    /** Called with the new text on every change. */
    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    /** The text. */
    public String m_94155_() {
        return value;
    }

    /** The colour the text is drawn in. */
    public void m_94202_(int color) {
        this.textColor = color;
    }

    /** Per-tick update (the cursor's blink). */
    public void m_94120_() {
    }

    @Override
    public boolean m_5534_(char character, int modifiers) {
        if (!visible || !m_93696_() || !allowed(character)) {
            return false;
        }
        insert(String.valueOf(character));
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!visible || !m_93696_()) {
            return false;
        }
        switch (keyCode) {
            case 259 -> { // backspace
                if (cursor > 0) {
                    value = value.substring(0, cursor - 1) + value.substring(cursor);
                    cursor--;
                    changed();
                }
            }
            case 261 -> { // delete
                if (cursor < value.length()) {
                    value = value.substring(0, cursor) + value.substring(cursor + 1);
                    changed();
                }
            }
            case 263 -> cursor = Math.max(0, cursor - 1); // left
            case 262 -> cursor = Math.min(value.length(), cursor + 1); // right
            case 268 -> cursor = 0; // home
            case 269 -> cursor = value.length(); // end
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!hostContains(mouseX, mouseY)) {
            return false;
        }
        // The cursor goes to the character boundary nearest the click.
        int column = (int) Math.round((mouseX - (x + 4)) / Font.CHAR_WIDTH);
        cursor = Math.max(0, Math.min(value.length(), column));
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) {
            return;
        }
        graphics.m_280509_(x - 1, y - 1, x + width + 1, y + height + 1, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        graphics.m_280509_(x, y, x + width, y + height, 0xFF000000);
        graphics.hostText(value, x + 4, y + (height - 8) / 2F, textColor, true, Font.Where.GUI);
    }

    private void insert(String text) {
        int room = maxLength - value.length();
        if (room <= 0) {
            return;
        }
        String added = text.length() > room ? text.substring(0, room) : text;
        value = value.substring(0, cursor) + added + value.substring(cursor);
        cursor += added.length();
        changed();
    }

    private void changed() {
        if (responder != null) {
            responder.accept(value);
        }
    }

    /** Chat-allowed characters: no formatting sign, no control characters, no delete. */
    private static boolean allowed(char character) {
        return character != '\u00a7' && character >= ' ' && character != 127;
    }
}
