// Stand-in for Forge's VanillaGuiOverlay: ids of the game's own HUD overlays.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/**
 * The overlays the mod names, in the order the stand-in's HUD goes through them; each id is "minecraft:" plus the
 * lower-case name. They draw nothing here; the host posts RenderGuiOverlayEvent.Pre for each.
 */
public enum VanillaGuiOverlay {
    CROSSHAIR,
    HOTBAR,
    JUMP_BAR,
    EXPERIENCE_BAR,
    PLAYER_HEALTH,
    ARMOR_LEVEL,
    FOOD_LEVEL,
    MOUNT_HEALTH,
    AIR_LEVEL,
    ITEM_NAME;

    private final NamedGuiOverlay type;

    VanillaGuiOverlay() {
        this.type = new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT)),
                (gui, graphics, partialTick, width, height) -> { });
    }

    public ResourceLocation id() {
        return type.id();
    }

    public NamedGuiOverlay type() {
        return type;
    }
}
