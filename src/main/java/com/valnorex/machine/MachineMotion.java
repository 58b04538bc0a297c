package com.valnorex.machine;

import com.valnorex.physics.BallPhysics;

/**
 * Shared machine math: where a machine's parts are at a given time, how fast they move, and
 * how a part pushes the ball out of its way.
 */
public final class MachineMotion {

    private MachineMotion() {
    }

    // ---- Platform -----------------------------------------------------------------------

    /**
     * Progress fraction of a moving platform's back-and-forth travel, 0 at home, 1 fully
     * extended, eased along a cosine.
     */
    public static double platformFraction(double distance, double speed, double time) {
        // omega = 2 * speed / distance makes the peak travel speed equal to speed. Distance 6 and
        // speed 3 give omega 1 and a round trip of about 6.28 s. The settings keep distance at 1
        // or more, so there is no division by zero.
        double omega = 2.0 * speed / distance;
        // The angle modulo 2π keeps the cosine argument small over long run times without changing
        // the result.
        return (1.0 - Math.cos(omega * time % TWO_PI)) / 2.0;
    }

    /** Seconds for a full out-and-back round trip. */
    public static double platformPeriod(double distance, double speed) {
        return TWO_PI * distance / (2.0 * speed);
    }

    // ---- Spinner ------------------------------------------------------------------------

    /** The spinner's rotation about its axle at {@code time} seconds, given its turns per minute. */
    public static double spinnerAngle(double turnsPerMinute, double time) {
        // Example: 20 turns per minute is 2π/3, about 2.09 radians per second.
        return spinnerSpeed(turnsPerMinute) * time % TWO_PI;
    }

    public static double spinnerSpeed(double turnsPerMinute) {
        return TWO_PI * turnsPerMinute / 60.0;
    }

    // ---- Hammer -------------------------------------------------------------------------

    /** Peak swing from vertical: 60 degrees. */
    public static final double HAMMER_AMPLITUDE = Math.toRadians(60.0);

    /** The hammer swings sinusoidally from +A to -A and back, at the given swings per minute. */
    public static double hammerAngle(double swingsPerMinute, double time) {
        // At 20 swings per minute one full sine cycle takes 3 seconds.
        return HAMMER_AMPLITUDE * Math.sin(TWO_PI * swingsPerMinute / 60.0 * time % TWO_PI);
    }

    /** Swing speed in signed radians per second; zero at both ends of the arc. */
    public static double hammerSpeed(double swingsPerMinute, double time) {
        double omega = TWO_PI * swingsPerMinute / 60.0;
        // This is the exact time derivative of hammerAngle, so both must change together.
        return HAMMER_AMPLITUDE * omega * Math.cos(omega * time % TWO_PI);
    }

    // ---- The push, as a geometric test ----------------------------------------------------

    /** Bounce factor for struck balls. */
    public static final double RESTITUTION = 0.5;

    /** Distance a ball is kept clear of a spinner blade or a hammer head. */
    public static final double SPINNER_KICK = 0.32;
    public static final double HAMMER_KICK = 0.55;

    /** Lowest height a knocked ball is left at. */
    public static final double KICK_LIFT = 0.22;

    private static final double TWO_PI = 6.283185307179586;

    /**
     * Push one ball clear of one moving part.
     * <ul>
     *   <li>At least {@code kick} out along the normal: no-op.</li>
     *   <li>Behind the part's plane: moved back out by one and a half times its depth.</li>
     *   <li>Still closer than {@code kick}: pushed out to exactly {@code kick}.</li>
     * </ul>
     * {@code normalX..normalZ} is the ball's outward direction from the part. The ball is never
     * left below {@link #KICK_LIFT}. Returns whether the ball was moved.
     */
    public static boolean knock(
            BallPhysics.Motion ball,
            double normalX, double normalY, double normalZ,
            double partX, double partY, double partZ,
            double kick) {
        double dx = ball.x - partX;
        double dy = ball.y - partY;
        double dz = ball.z - partZ;
        // The normal is taken as unit length; otherwise depth and push scale with it. Negative
        // depth means the ball is behind the part's plane.
        double depth = dx * normalX + dy * normalY + dz * normalZ;
        if (depth >= kick) {
            return false;
        }
        // Examples with kick 0.32: depth -0.2 gives push 0.3, then 0.22 more, ending exactly at
        // 0.32. Depth -1 gives push 1.5, ending at 0.5, beyond kick.
        double push = depth < 0.0 ? -1.5 * depth : 0.0;
        double after = depth + push;
        if (after < kick) {
            push += kick - after;
        }
        ball.x += normalX * push;
        ball.y += normalY * push;
        ball.z += normalZ * push;
        if (ball.y < KICK_LIFT) {
            ball.y = KICK_LIFT;
        }
        return true;
    }
}
