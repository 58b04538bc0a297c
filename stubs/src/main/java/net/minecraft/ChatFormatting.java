// Stand-in for Minecraft's ChatFormatting: the text colours and styles a component can carry.
package net.minecraft;

public enum ChatFormatting {
    GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555),
    YELLOW('e', 0xFFFF55),
    RESET('r', null);

    private final Integer color;

    ChatFormatting(char code, Integer color) {
        this.color = color;
    }

    // host hook: the RGB colour, or null for a style (bold, italic...) or reset.
    public Integer getColor() {
        return color;
    }

    // host hook: whether this is a colour.
    public boolean isColor() {
        return color != null;
    }
}
