// Stand-in for Minecraft's EntityRenderDispatcher: holds the camera orientation that labels turn to face.
package net.minecraft.client.renderer.entity;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {

    private final Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher() {
    }

    /** The camera's rotation, for drawing things that face the camera. */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    // host hook: the launcher sets the camera rotation (yaw, pitch in degrees) before each frame.
    public void hostSetCamera(float yawDegrees, float pitchDegrees) {
        cameraOrientation.rotationYXZ((float) Math.toRadians(-yawDegrees), (float) Math.toRadians(pitchDegrees), 0F);
    }
}
