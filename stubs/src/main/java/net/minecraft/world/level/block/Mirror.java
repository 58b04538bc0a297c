// Stand-in for Minecraft's Mirror: a mirroring of a structure, expressed per facing as the rotation it amounts to.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    NONE,
    /** Mirrors across the X axis: north and south swap. */
    LEFT_RIGHT,
    /** Mirrors across the Z axis: east and west swap. */
    FRONT_BACK;

    /**
     * getRotation: the rotation that turns {@code facing} into its mirror image (a half turn when
     * the mirror flips that facing's axis, else none), so a block state can be rotated by it.
     */
    public Rotation m_54846_(Direction facing) {
        Direction.Axis flipped = switch (this) {
            case NONE -> null;
            case LEFT_RIGHT -> Direction.Axis.Z;
            case FRONT_BACK -> Direction.Axis.X;
        };
        return facing.m_122434_() == flipped ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
