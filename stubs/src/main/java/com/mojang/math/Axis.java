// Stand-in for Mojang's Axis: a rotation axis that turns an angle into a joml quaternion.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /** The positive Z axis. */
    Axis f_252403_ = angle -> new Quaternionf().rotationZ(angle);
    /** The positive Y axis (yaw about the vertical). */
    Axis f_252436_ = angle -> new Quaternionf().rotationY(angle);

    /** rotation: a quaternion turning by {@code radians} about this axis (right-handed). */
    Quaternionf m_252961_(float radians);
}
