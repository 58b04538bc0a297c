package com.valnorex.ball;

import net.minecraft.world.entity.EntityDimensions;

public final class BallConstants {

    public static final float DIAMETER = 0.8F;
    /**
     * 0.4 blocks; each tick's roll angle is the distance moved divided by this.
     */
    public static final float RADIUS = DIAMETER / 2.0F;

    /** Eye height above the ball's feet. */
    public static final float EYE_HEIGHT = 0.68F;

    /** Collision box of a ball player. */
    public static final EntityDimensions DIMENSIONS = EntityDimensions.m_20398_(DIAMETER, DIAMETER);

    private BallConstants() {
    }
}
