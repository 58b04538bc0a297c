// Stand-in for Forge's RegisterGuiOverlaysEvent: adds mod HUD overlays (mod bus).
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

public class RegisterGuiOverlaysEvent extends Event {
    private final List<NamedGuiOverlay> overlays = new ArrayList<>();

    public RegisterGuiOverlaysEvent() {
    }

    /** Drawn after every vanilla overlay; the id is put in the registering mod's namespace. */
    public void registerAboveAll(String id, IGuiOverlay overlay) {
        ResourceLocation key = new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id);
        for (NamedGuiOverlay existing : overlays) {
            if (existing.id().equals(key)) {
                throw new IllegalStateException("Overlay " + key + " registered twice");
            }
        }
        overlays.add(new NamedGuiOverlay(key, overlay));
    }

    /** host hook: the mod overlays in drawing order, drawn after the vanilla ones. */
    public List<NamedGuiOverlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }
}
