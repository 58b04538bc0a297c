/*
 * Tests MachineMotion.knock, which pushes a ball Motion out of a machine part along a direction
 * and reports whether it moved the ball. The pushed ball's height must never end below KICK_LIFT.
 * Also checks MachineKind: each kind's defaults are returned as a fresh copy, and accepts requires
 * the right number of values, each within an inclusive range.
 */
package com.valnorex.machine;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.valnorex.physics.BallPhysics.Motion;

class MachineMotionTest {

    private static final double KICK = MachineMotion.SPINNER_KICK;

    /** The ball's z after a knock along +z from a part at (0, 1, 0). */
    private static double knockedZ(double z) {
        // The first three knock arguments after the ball are the direction (0,0,1), and the next
        // three are the part's position.
        Motion ball = new Motion().set(0, 1, z);
        MachineMotion.knock(ball, 0, 0, 1, 0, 1, 0, KICK);
        return ball.z;
    }

    @Test
    void knockPushesOutToTheKickOrOneAndAHalfDepthsBehindThePlane() {
        Motion clear = new Motion().set(0.5, 1, KICK);
        // A ball already at z KICK is left in place, and knock returns false.
        assertFalse(MachineMotion.knock(clear, 0, 0, 1, 0, 1, 0, KICK));
        assertArrayEquals(new double[] {0.5, 1, KICK}, new double[] {clear.x, clear.y, clear.z});
        // Starting z values of 0.1 and -0.2 both end at KICK, while -1.0 ends at 0.5.
        assertEquals(KICK, knockedZ(0.1), 1e-12);
        assertEquals(KICK, knockedZ(-0.2), 1e-12);
        assertEquals(0.5, knockedZ(-1.0), 1e-12);
    }

    @Test
    void knockNeverLeavesTheBallBelowKickLift() {
        Motion ball = new Motion().set(0, 0.3, 0);
        // A knock along -y from a part at height 0.5 must leave the ball exactly at KICK_LIFT, not
        // lower.
        assertTrue(MachineMotion.knock(ball, 0, -1, 0, 0, 0.5, 0, KICK));
        assertEquals(MachineMotion.KICK_LIFT, ball.y);
    }

    @Test
    void kindsAcceptExactlyTheirLengthAndInclusiveRanges() {
        assertArrayEquals(new double[] {6, 3, 3}, MachineKind.MOVING_PLATFORM.defaults());
        for (MachineKind kind : MachineKind.values()) {
            assertTrue(kind.accepts(kind.defaults()), kind.id());
        }
        // Writing into the returned defaults array must not change what later defaults() calls
        // return.
        MachineKind.HAMMER.defaults()[0] = 99;
        assertTrue(MachineKind.HAMMER.accepts(MachineKind.HAMMER.defaults()), "defaults are a fresh copy");
        assertFalse(MachineKind.SPINNER.accepts(null));
        // A spinner takes two values, so a three-value array is refused.
        assertFalse(MachineKind.SPINNER.accepts(new double[] {3, 20, 3}));
        // The hammer's first value must lie within 2 to 4 and its second within 20 to 60, both
        // ends included. NaN is refused.
        assertTrue(MachineKind.HAMMER.accepts(new double[] {2, 60}));
        assertFalse(MachineKind.HAMMER.accepts(new double[] {1.99, 20}));
        assertFalse(MachineKind.HAMMER.accepts(new double[] {4, 60.01}));
        assertFalse(MachineKind.HAMMER.accepts(new double[] {Double.NaN, 20}));
    }
}
