// Stand-in for Minecraft's ItemStack: one item (the count never matters here).
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {

    private final Item item;

    public ItemStack(ItemLike item) {
        this.item = item.m_5456_();
    }

    public Item m_41720_() {
        return item;
    }

    /** getHoverName */
    public Component m_41786_() {
        return item.m_7626_(this);
    }
}
