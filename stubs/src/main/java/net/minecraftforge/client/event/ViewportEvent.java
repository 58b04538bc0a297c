// Stand-in for Forge's ViewportEvent: the camera being set up for a frame.
package net.minecraftforge.client.event;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {
    private final Camera camera;
    private final double partialTick;

    public ViewportEvent(Camera camera, double partialTick) {
        this.camera = camera;
        this.partialTick = partialTick;
    }

    public Camera getCamera() {
        return camera;
    }

    public double getPartialTick() {
        return partialTick;
    }

    /** After the camera was placed for the frame; listeners may move it further. */
    public static class ComputeCameraAngles extends ViewportEvent {
        public ComputeCameraAngles(Camera camera, double partialTick) {
            super(camera, partialTick);
        }
    }
}
