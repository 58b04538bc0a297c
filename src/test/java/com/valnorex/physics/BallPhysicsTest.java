/*
 * Checks BallPhysics one rule at a time on a Motion built with set(x, y, z): one roll tick with
 * and without input, the ground and wall bounces, changeHeight trading height for horizontal
 * speed, and launchSpeed against launchHeight. Expected values are worked from the class's own
 * constants, so they follow any change to them.
 */
package com.valnorex.physics;

import static com.valnorex.physics.BallPhysics.GROUND_ACCELERATION;
import static com.valnorex.physics.BallPhysics.GROUND_DRAG;
import static com.valnorex.physics.BallPhysics.MAX_SPEED;
import static com.valnorex.physics.BallPhysics.MIN_CLIMB_SPEED;
import static com.valnorex.physics.BallPhysics.ROLLING_FRICTION;
import static com.valnorex.physics.BallPhysics.SPEED_LIMIT;
import static com.valnorex.physics.BallPhysics.TURN_ASSIST;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.valnorex.physics.BallPhysics.Motion;
import com.valnorex.physics.BallPhysics.Surface;

class BallPhysicsTest {

    private static final double EPS = 1e-9;

    /** Speed after one airborne tick with input along x (or none), starting at {@code speed} along x. */
    private static double airTick(double speed, boolean input) {
        Motion motion = new Motion().set(speed, 0, 0);
        // The first flag is false, so the ball is off the ground and neither ground drag nor
        // rolling friction applies; the steering test sets it for a ground tick.
        BallPhysics.roll(motion, input ? 1 : 0, 0, false, false, false, Surface.NORMAL);
        return motion.horizontalSpeed();
    }

    @Test
    void speedCapsComeFromTheStartOfTheTick() {
        // Uncapped these would be (1.099 + 0.008) * 0.994 and (1.2 + 0.008) * 0.994.
        assertEquals(MAX_SPEED, airTick(1.099, true), EPS);
        // Started above MAX_SPEED, input may not add speed: 1.208 * 0.994 = 1.20075, but the cap
        // is the starting 1.2, so a fast ball keeps its speed but gains none.
        assertEquals(1.2, airTick(1.2, true), EPS);
        // Without input, air drag alone would give 7.0 * 0.994 = 6.958, yet the expected result is
        // SPEED_LIMIT, so that hard limit clamps a ball that starts above it.
        assertEquals(SPEED_LIMIT, airTick(7.0, false), EPS);
    }

    @Test
    void steeringTurnsTowardTheInputWithoutAddingSpeed() {
        Motion motion = new Motion().set(0.99, 0, 0.14);
        // Cosine of the angle between the velocity (0.99, 0.14) and the +x input, about 0.990; the
        // less aligned the ball, the more TURN_ASSIST adds to the drive.
        double alignment = 0.99 / motion.horizontalSpeed();
        double drive = GROUND_ACCELERATION * (1 + TURN_ASSIST * (1 - alignment) * 0.5);
        double driven = Math.hypot(0.99 + drive, 0.14);
        BallPhysics.roll(motion, 1, 0, true, false, false, Surface.NORMAL);
        // The speed equals pushing along x by drive, then ground drag, then rolling friction, so
        // the turn itself adds no speed.
        assertEquals(driven * (1 - GROUND_DRAG) - ROLLING_FRICTION, motion.horizontalSpeed(), EPS);
        // The z/x ratio must end below that of the plain push, so the velocity is also rotated
        // toward +x beyond what adding drive does.
        assertTrue(motion.z / motion.x < 0.14 / (0.99 + drive), "turned toward +x");
    }

    @Test
    void bouncesOnlyAboveTheirThresholds() {
        // 0.35 is at or under the ground threshold and gives nothing back, 0.5 gives 0.21, and a
        // negative speed gives nothing.
        assertEquals(0.0, BallPhysics.bounceOffGround(0.35));
        assertEquals(0.21, BallPhysics.bounceOffGround(0.5), EPS);
        assertEquals(0.0, BallPhysics.bounceOffGround(-1.0));
        // The wall bounce works on either sign: 0.14 either way returns nothing, while 0.2 and
        // -0.3 return -0.09 and 0.135, reversed and scaled by 0.45.
        assertEquals(0.0, BallPhysics.bounceOffWall(0.14));
        assertEquals(0.0, BallPhysics.bounceOffWall(-0.14));
        assertEquals(-0.09, BallPhysics.bounceOffWall(0.2), EPS);
        assertEquals(0.135, BallPhysics.bounceOffWall(-0.3), EPS);
    }

    @Test
    void heightChangeTradesWithSpeed() {
        // Squared speed trades with height at 0.024 per block: 0.5 dropping one block gives
        // sqrt(0.25 + 0.024), about 0.5234.
        double[][] cases = {
                // start speed, height change, expected speed
                {0.5, -1, Math.sqrt(0.25 + 0.024)},
                {0.5, 1, Math.sqrt(0.25 - 0.024)},
                {0.5, -10, Math.sqrt(0.25 + 0.036)}, // one tick counts at most 1.5 blocks
                {0.1, 1, MIN_CLIMB_SPEED}, // too steep: kept at the floor, not reversed
                {0.02, -1, 0.02}, // too slow for the slope to act
                {MAX_SPEED, -1.5, MAX_SPEED},
        };
        for (double[] c : cases) {
            // The 0.6/0.8 split makes the horizontal length equal the start speed, so the checks
            // below show that only that length changes, with direction and y kept.
            Motion motion = new Motion().set(0.6 * c[0], 0.3, 0.8 * c[0]);
            BallPhysics.changeHeight(motion, c[1]);
            assertEquals(c[2], motion.horizontalSpeed(), EPS, () -> c[0] + " by " + c[1]);
            assertEquals(0.75, motion.x / motion.z, EPS);
            assertEquals(0.3, motion.y);
        }
    }

    @Test
    void launchSpeedReachesTheHeightAndNeverLowersY() {
        for (double height : new double[] {0.5, 1.21, 3, 20}) {
            assertEquals(height, BallPhysics.launchHeight(BallPhysics.launchSpeed(height)), 1e-6);
        }
        assertEquals(0.0, BallPhysics.launchSpeed(0));
        // The expected values mean launch keeps the larger of the current y and
        // launchSpeed(height): 2.0 stays, and a falling -1.0 is raised to launchSpeed(0), which is
        // 0.
        Motion rising = new Motion().set(0, 2.0, 0);
        BallPhysics.launch(rising, 1);
        assertEquals(2.0, rising.y);
        Motion falling = new Motion().set(0, -1.0, 0);
        BallPhysics.launch(falling, 0);
        assertEquals(0.0, falling.y);
    }
}
