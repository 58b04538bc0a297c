package com.valnorex.client;

import com.valnorex.ValnoRex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.Camera;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Reflective access to {@link Camera}'s placement. If the members cannot be reached, the camera
 * simply stays where vanilla placed it.
 */
final class CameraAccess {

    /** Vanilla's third-person camera distance. */
    private static final double THIRD_PERSON_DISTANCE = 4.0;

    /**
     * Once available is false it never becomes true again for the session; placement is then left
     * to vanilla.
     */
    private static Method setPosition;
    private static Method move;
    private static Method getMaxZoom;
    private static Field eyeHeight;
    private static Field eyeHeightOld;
    private static boolean available;

    static {
        try {
            // A missing member makes the helper throw a RuntimeException, which the catch below
            // handles.
            setPosition = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90584_", double.class, double.class, double.class);
            move = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90568_", double.class, double.class, double.class);
            getMaxZoom = ObfuscationReflectionHelper.findMethod(Camera.class, "m_90566_", double.class);
            eyeHeight = ObfuscationReflectionHelper.findField(Camera.class, "f_90562_");
            eyeHeightOld = ObfuscationReflectionHelper.findField(Camera.class, "f_90563_");
            // Set last, so it is true only when all five members were found.
            available = true;
        } catch (RuntimeException e) {
            ValnoRex.LOGGER.warn("Ball Mode could not access the camera; step smoothing of the camera is disabled", e);
        }
    }

    private CameraAccess() {
    }

    /**
     * Places the camera at the entity's interpolated position plus the camera's interpolated eye
     * height, and in third person moves it back by the zoom distance.
     *
     * @param height added on top of the eye height
     * @param extra  added on top of the third-person distance
     */
    static void place(Camera camera, Entity entity, float partialTick, float height, double extra) {
        // When unavailable, the camera is not touched at all.
        if (!available) {
            return;
        }
        try {
            float eye = Mth.m_14179_(partialTick, eyeHeightOld.getFloat(camera), eyeHeight.getFloat(camera));
            double x = Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_());
            double y = Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + eye + height;
            double z = Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_());
            setPosition.invoke(camera, x, y, z);

            if (camera.m_90594_()) {
                // getMaxZoom also pulls the camera in front of walls.
                double distance = (double) getMaxZoom.invoke(camera, THIRD_PERSON_DISTANCE + extra);
                // A negative first argument moves back along the view, the same call vanilla uses
                // for third person.
                move.invoke(camera, -distance, 0.0, 0.0);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // Later calls return at once, so a failing camera logs this warning only once.
            available = false;
            ValnoRex.LOGGER.warn("Ball Mode could not move the camera; step smoothing of the camera is disabled", e);
        }
    }
}
