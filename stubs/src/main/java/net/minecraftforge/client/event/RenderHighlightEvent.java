// Stand-in for Forge's RenderHighlightEvent: the outline of the block the crosshair is on, about to be drawn.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Cancelling hides the outline for the frame. */
@Cancelable
public abstract class RenderHighlightEvent extends Event {
    private final Camera camera;

    protected RenderHighlightEvent(Camera camera, float partialTick) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    @Cancelable
    public static class Block extends RenderHighlightEvent {
        public Block(Camera camera, BlockHitResult target, float partialTick) {
            super(camera, partialTick);
        }
    }
}
