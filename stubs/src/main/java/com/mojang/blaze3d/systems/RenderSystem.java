// Stand-in for Mojang's RenderSystem: holds the current projection matrix; every GL state switch is a no-op.
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;

/** No GL context exists here, so the state calls only keep what the mod may read back. */
public final class RenderSystem {

    /** Starts as a world (perspective) projection: 70 degrees, 16:9, near 0.05, far 512. */
    private static final Matrix4f PROJECTION = new Matrix4f()
            .perspective((float) Math.toRadians(70.0), 16F / 9F, 0.05F, 512F);

    /** The projection in use; a GUI pass uses an orthographic one (m33 = 1), the world a perspective one (m33 = 0). */
    public static Matrix4f getProjectionMatrix() {
        return PROJECTION;
    }

    // host hook: the GUI pass projection, orthographic over the GUI-scaled window.
    public static void hostOrthographic(float width, float height) {
        PROJECTION.setOrtho(0F, width, height, 0F, 1000F, 3000F);
    }

    // host hook: back to the world pass projection.
    public static void hostPerspective(float fovDegrees, float aspect) {
        PROJECTION.setPerspective((float) Math.toRadians(fovDegrees), aspect, 0.05F, 512F);
    }

    public static void disableBlend() {
    }

    public static void disableDepthTest() {
    }

    public static void resetTextureMatrix() {
    }
}
