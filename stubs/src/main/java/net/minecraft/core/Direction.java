// Stand-in for Minecraft's Direction: the six block faces with their unit steps, axes, planes and turns.
package net.minecraft.core;

import java.util.Locale;

/**
 * North is -Z, south +Z, west -X, east +X, up +Y. A yaw of 0 looks south, 90 west, 180 north and
 * 270 east (as the mod's movement code assumes).
 */
public enum Direction {
    DOWN(0, -1, 0),
    UP(0, 1, 0),
    NORTH(0, 0, -1),
    SOUTH(0, 0, 1),
    WEST(-1, 0, 0),
    EAST(1, 0, 0);

    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int stepX, int stepY, int stepZ) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    /** getStepX */
    public int m_122429_() {
        return stepX;
    }

    /** getStepY */
    public int m_122430_() {
        return stepY;
    }

    /** getStepZ */
    public int m_122431_() {
        return stepZ;
    }

    // host hook: getAxis, the axis this face lies on.
    public Axis m_122434_() {
        return stepX != 0 ? Axis.X : stepY != 0 ? Axis.Y : Axis.Z;
    }

    /** getOpposite, the face pointing the other way. */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    // host hook: a quarter turn clockwise seen from above (north -> east); vertical faces stay.
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> this;
        };
    }

    // host hook: a quarter turn counter-clockwise seen from above (north -> west); vertical faces stay.
    public Direction getCounterClockWise() {
        return switch (this) {
            case NORTH -> WEST;
            case WEST -> SOUTH;
            case SOUTH -> EAST;
            case EAST -> NORTH;
            default -> this;
        };
    }

    // host hook: the lower-case name ("north"), as block-state properties print it.
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    // host hook: fromYRot, the horizontal face a yaw (degrees) looks towards.
    public static Direction m_122364_(double yaw) {
        int quarter = (int) Math.floor(yaw / 90.0 + 0.5) & 3;
        return switch (quarter) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }

    /** toYRot: the yaw looking this way (south 0, west 90, north 180, east 270; 0 for up and down). */
    public float m_122435_() {
        return switch (this) {
            case SOUTH -> 0.0F;
            case WEST -> 90.0F;
            case NORTH -> 180.0F;
            case EAST -> 270.0F;
            default -> 0.0F;
        };
    }

    @Override
    public String toString() {
        return getName();
    }

    /** The three axes. */
    public enum Axis {
        X, Y, Z;

        // host hook: picks the component for this axis.
        public double choose(double x, double y, double z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }

        // host hook: the lower-case name ("x").
        public String getName() {
            return name().toLowerCase(Locale.ROOT);
        }

        @Override
        public String toString() {
            return getName();
        }
    }
}
