package com.valnorex.physics;

/**
 * The ball's physics: rolling on the ground, turning, flying, bouncing, slopes, boosts and launches.
 *
 * <p>This class never moves the ball directly. It only adjusts a velocity that the game's own
 * movement then uses.
 *
 * <p>Everything here is speed per tick in blocks. The class has no Forge or Minecraft imports and
 * works in plain doubles.
 */
public final class BallPhysics {

    /**
     * Holds only constants and static helpers; never instantiated.
     */
    private BallPhysics() {
    }

    /** Per-tick gravity. */
    public static final double GRAVITY = 0.08;
    /** Per-tick vertical drag factor. */
    public static final double VERTICAL_DRAG = 0.98;

    // --- Ground: surface-independent baseline ---

    /** Acceleration from input along the ground, scaled by the surface's traction. */
    public static final double GROUND_ACCELERATION = 0.024;
    /** Per-tick ground drag. */
    public static final double GROUND_DRAG = 0.032;
    /** Constant ground friction, in blocks per tick. */
    public static final double ROLLING_FRICTION = 0.003;
    /** On ice, driven speed along the input direction is capped at this. */
    public static final double CRUISE_SPEED = 0.63225;
    /** Default max roll speed. */
    public static final double MAX_SPEED = 1.1;

    /** Global safety ceiling. */
    public static final double SPEED_LIMIT = 5.0;
    /** A requested component below this is kept when the current one is exactly zero. */
    public static final double VELOCITY_CUTOFF = 0.003;
    /** Vanilla's default block slipperiness. */
    public static final double NORMAL_SLIPPERINESS = 0.6;
    /** The lowest grip a non-ice surface can report. */
    public static final double MIN_GRIP = 0.25;
    /** Slipperiness at or above which a floor counts as ice. */
    public static final double ICE_SLIPPERINESS = 0.9;
    /** Slipperiness at or above which a floor counts as blue ice. */
    public static final double BLUE_ICE_SLIPPERINESS = 0.985;

    // --- Named surfaces ---

    public static final double ICE_TRACTION = 0.25;
    public static final double ICE_FRICTION = 0.04;
    public static final double ICE_STEERING = 0.05;
    public static final double ICE_BRAKING = 0.2;
    public static final double ICE_SLOPE_GRAVITY = 0.04;

    public static final double BLUE_ICE_TRACTION = 0.2;
    public static final double BLUE_ICE_FRICTION = 0.02;
    public static final double BLUE_ICE_STEERING = 0.03;
    public static final double BLUE_ICE_BRAKING = 0.14;
    public static final double BLUE_ICE_SLOPE_GRAVITY = 0.05;

    /**
     * Used by stickyKeep: only this share of a sticky block's slowdown applies.
     */
    public static final double STICKY_BLOCK_SHARE = 0.12;
    public static final double STICKY_BLOCK_THRESHOLD = 0.95;

    /** Turn assist on the ground: extra acceleration when the input points away from the motion. */
    public static final double TURN_ASSIST = 0.5;
    /** Share of the sideways velocity removed each tick while steering on the ground. */
    public static final double STEER_GRIP = 0.085;
    /** How much of the removed sideways velocity is put forward into the travel direction. */
    public static final double STEER_REDIRECT = 0.75;
    /** Extra drag while braking, scaled by the surface's braking. */
    public static final double BRAKE_DRAG = 0.1;
    /** Constant braking deceleration on normal ground, in blocks per tick. */
    public static final double BRAKE_FRICTION = 0.012;
    /**
     * Drive while airborne; the air turn assist also applies in a fluid.
     */
    public static final double AIR_ACCELERATION = 0.008;
    public static final double AIR_TURN_ASSIST = 0.4;
    public static final double AIR_DRAG = 0.006;

    // --- Fluid ---

    /** Acceleration from input while in a fluid. */
    public static final double FLUID_ACCELERATION = 0.016;
    /** Upward buoyancy in a fluid. */
    public static final double BUOYANCY = 0.014;
    /** Swim-up response. */
    public static final double SWIM_UP_ACCELERATION = 0.04;
    /** Dive response. */
    public static final double DIVE_ACCELERATION = 0.04;

    // --- Hops ---

    /** Takeoff vertical velocity of a hop. */
    public static final double JUMP_VELOCITY = 0.42;
    /** Coyote frames: ticks after walking off an edge where a hop still registers. */
    public static final int COYOTE_TICKS = 3;
    /** Minimum ticks between hops while held. */
    public static final int JUMP_COOLDOWN_TICKS = 4;

    // --- Impacts ---

    /** Downward speed at or below which a landing does not rebound. */
    public static final double BOUNCE_MIN_IMPACT = 0.35;
    /** Restitution on a floor: rebound = impact * this. */
    public static final double BOUNCE_RESTITUTION = 0.42;
    /** Speed at or below which a wall hit is not reflected. */
    public static final double WALL_BOUNCE_MIN_SPEED = 0.14;
    /** Restitution on a wall. */
    public static final double WALL_RESTITUTION = 0.45;

    // --- Slope: height change turns into speed, both ways ---

    /** Default slope gravity: how strongly a height change alters the speed. */
    public static final double SLOPE_GRAVITY = 0.012;
    /** Clamp for a single tick's height change, so ledges do not become free launches. */
    public static final double MAX_SLOPE_DROP = 1.5;
    /** Below this horizontal speed a height change does not alter the speed. */
    public static final double MIN_CLIMB_SPEED = 0.03;

    /** Acceleration while rolling over an edge. */
    public static final double EDGE_ROLL_ACCELERATION = 0.012;
    /** Resistance factor against rolling over an edge. */
    public static final double EDGE_ROLL_RESIST = -0.5;

    /** A mutable velocity in blocks per tick. */
    public static final class Motion {
        public double x;
        public double y;
        public double z;

        public Motion set(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /**
         * Ignores y, so every speed cap and rescale in this class acts on horizontal motion only.
         */
        public double horizontalSpeed() {
            return Math.sqrt(x * x + z * z);
        }

        /** Rescales the horizontal velocity to the given speed, keeping its direction. */
        public void setHorizontalSpeed(double speed) {
            double current = horizontalSpeed();
            // A stopped ball has no direction to scale, so the request is ignored and a zero
            // length never reaches the division.
            if (current > 1e-09) {
                double scale = speed / current;
                x *= scale;
                z *= scale;
            }
        }
    }

    /** The contact conditions that control how the ball grips the ground.
     *
     * @param traction      how much drive it can put down
     * @param friction      the drag along the ground
     * @param steering      how strongly it can be turned
     * @param braking       how hard it stops when actively braking
     * @param slopeGravity  how strongly a grade changes its speed
     * @param ice           whether the surface is ice, which caps driven speed at {@link #CRUISE_SPEED}
     */
    public record Surface(double traction, double friction, double steering, double braking,
                          double slopeGravity, boolean ice) {
        /** Full grip: every quality 1, no ice. */
        public static final Surface NORMAL = new Surface(1.0, 1.0, 1.0, 1.0, SLOPE_GRAVITY, false);
        /**
         * Both ice surfaces set the ice flag, so driven speed on them stops at CRUISE_SPEED.
         */
        public static final Surface ICE = new Surface(ICE_TRACTION, ICE_FRICTION, ICE_STEERING,
                ICE_BRAKING, ICE_SLOPE_GRAVITY, true);
        public static final Surface BLUE_ICE = new Surface(BLUE_ICE_TRACTION, BLUE_ICE_FRICTION,
                BLUE_ICE_STEERING, BLUE_ICE_BRAKING, BLUE_ICE_SLOPE_GRAVITY, true);

        /** A surface with traction, friction, steering and braking all equal to {@code grip};
         * a grip of 1 or more is {@link #NORMAL}. */
        public static Surface ofGrip(double grip) {
            // Slipperiness 0.6 or less gives grip 1 from gripFor, so such floors share this one
            // NORMAL instance.
            if (grip >= 1.0) {
                return NORMAL;
            }
            return new Surface(grip, grip, grip, grip, SLOPE_GRAVITY, false);
        }
    }

    /** The surface class for a floor, chosen by its slipperiness and whether it is an ice block. */
    public static Surface surfaceFor(double slipperiness, boolean iceBlock) {
        // Blue ice is tested first because its threshold lies above ice's; swapping the checks
        // would turn blue ice into plain ice. An ice block at 0.985 or more is also blue ice.
        if (slipperiness >= BLUE_ICE_SLIPPERINESS) return Surface.BLUE_ICE;
        if (iceBlock || slipperiness >= ICE_SLIPPERINESS) return Surface.ICE;
        // Only slipperiness below 0.9 gets here, so the grip stays above MIN_GRIP; for example,
        // 0.8 gives 0.5.
        return Surface.ofGrip(gripFor(slipperiness));
    }

    /** Keeps a tiny requested component when the current one is exactly zero; otherwise the current
     * one stays. */
    public static double keepSmallVelocity(double read, double requested) {
        // Example: read 0 with requested 0.002 gives 0.002; requested 0.005, or any non-zero read,
        // gives read.
        return read == 0.0 && Math.abs(requested) < VELOCITY_CUTOFF ? requested : read;
    }

    /** The grip of a non-ice floor from its slipperiness: {@code (1 - slipperiness) / 0.4}, held
     * between {@link #MIN_GRIP} and 1. */
    public static double gripFor(double slipperiness) {
        // Example: 0.6 gives 1.0, 0.7 gives 0.75, 0.8 gives 0.5; 0.5 gives 1.25, held at 1.
        double grip = (1.0 - slipperiness) / 0.4;
        return Math.max(MIN_GRIP, Math.min(grip, 1.0));
    }

    /** The speed factor kept on a sticky block: only {@link #STICKY_BLOCK_SHARE} of its slowdown
     * applies. */
    public static double stickyKeep(double vanillaFactor) {
        // Example: a factor of 0.4 keeps 1 - 0.6 * 0.12 = 0.928; a factor of 1 keeps 1.
        return 1.0 - (1.0 - vanillaFactor) * STICKY_BLOCK_SHARE;
    }

    /**
     * Applies one tick of input, steering and drag, on a surface with the given grip.
     *
     * @param motion   the ball's velocity in blocks per tick, altered in place
     * @param wishX    normalised input along X
     * @param wishZ    normalised input along Z
     * @param onGround whether the ball is on the ground
     * @param braking  whether the ball is braking
     * @param grip     the surface grip
     */
    public static void roll(Motion motion, double wishX, double wishZ, boolean onGround, boolean inFluid,
                            boolean braking, double grip) {
        // This overload always uses SLOPE_GRAVITY and never counts as ice, whatever the grip.
        roll(motion, wishX, wishZ, onGround, inFluid, braking, Surface.ofGrip(grip));
    }

    /**
     * @param surface the contact conditions of the floor
     */
    public static void roll(Motion motion, double wishX, double wishZ, boolean onGround, boolean inFluid,
                            boolean braking, Surface surface) {
        // The wish vector is taken as unit length: it is added scaled by the acceleration, and
        // steering projects onto it. Without input, only drag applies.
        boolean hasInput = wishX != 0 || wishZ != 0;
        // Fluid overrides ground contact: no traction, no steering and no ground drag, and braking
        // has no effect.
        boolean grounded = onGround && !inFluid;

        // The speed the tick starts with; the speed ceiling at the end derives from it.
        double baseline = motion.horizontalSpeed();

        if (hasInput) {
            // How well the motion already follows the input. Below 1 means sliding sideways or the
            // input points backward; the turn assist below accelerates more the larger this gap.
            double alignment = baseline > 0.0001 ? (motion.x * wishX + motion.z * wishZ) / baseline : 1.0;

            double acceleration;
            double turnAssist;
            if (grounded) {
                acceleration = GROUND_ACCELERATION * surface.traction();
                turnAssist = TURN_ASSIST;
            } else if (inFluid) {
                acceleration = FLUID_ACCELERATION;
                turnAssist = AIR_TURN_ASSIST;
            } else {
                acceleration = AIR_ACCELERATION;
                turnAssist = AIR_TURN_ASSIST;
            }
            // The factor is 1 when aligned. On the ground it is 1.25 for a perpendicular input and
            // 1.5 for a reversed one; in air or fluid it is 1.4 for a reversed one.
            acceleration *= 1.0 + turnAssist * (1.0 - alignment) * 0.5;

            // On ice, cap the velocity along the input direction at the cruise speed.
            if (grounded && surface.ice()) {
                // The gap is never allowed below zero, so input never slows the ball. Example:
                // along-speed 0.63 cuts the ice drive of 0.006 to 0.00225.
                double gap = CRUISE_SPEED - (motion.x * wishX + motion.z * wishZ);
                acceleration = Math.max(0.0, Math.min(acceleration, gap));
            }

            motion.x += wishX * acceleration;
            motion.z += wishZ * acceleration;

            if (grounded) {
                // Runs after the drive, so it aligns the already accelerated velocity; the gain on
                // ice is 0.085 * 0.05 = 0.00425.
                steer(motion, wishX, wishZ, STEER_GRIP * surface.steering());
            }
        }

        double speed = motion.horizontalSpeed();
        // A stopped ball needs no drag, and rescaling a zero velocity would change nothing.
        if (speed <= 0.0) {
            return;
        }
        double result;
        if (grounded) {
            double groundDrag = GROUND_DRAG * surface.friction();
            double rollingFriction = ROLLING_FRICTION * surface.friction();
            if (braking) {
                groundDrag += BRAKE_DRAG * surface.braking();
                rollingFriction += BRAKE_FRICTION * surface.braking();
            }
            // Example at speed 1.0 on normal ground: 1.0 * 0.968 - 0.003 = 0.965; braking gives
            // 1.0 * 0.868 - 0.015 = 0.853; on ice it is 0.9986.
            result = speed * (1.0 - groundDrag) - rollingFriction;
        } else {
            // Air and fluid lose a fixed 0.6% per tick; surface and braking are ignored.
            result = speed * 0.994;
        }
        // The floor at 0 stops friction from reversing a slow ball. The ceiling comes from the
        // start-of-tick speed, so input cannot push past MAX_SPEED, while a ball already faster
        // keeps its own speed as the ceiling. Example: a start of 0.5 gives 1.1, 2.0 gives 2.0,
        // and 7.0 gives 5.0.
        motion.setHorizontalSpeed(Math.max(0.0, Math.min(result, speedLimit(baseline))));
    }

    /**
     * The ceiling for a tick's resulting speed: {@link #MAX_SPEED}, or the speed the tick started with
     * if that was higher, never past {@link #SPEED_LIMIT}.
     */
    private static double speedLimit(double baseline) {
        return Math.min(Math.max(MAX_SPEED, baseline), SPEED_LIMIT);
    }

    /**
     * Steers the horizontal velocity toward the input by removing part of its sideways component. Part
     * of the removed speed is put forward into the input direction when the velocity already faces
     * forward. The result is never faster than the speed before steering.
     */
    private static void steer(Motion motion, double wishX, double wishZ, double gain) {
        double startSpeed = motion.horizontalSpeed();
        // Nearly stopped, so there is no direction worth splitting.
        if (startSpeed < 1.0e-4) {
            return;
        }
        // Speed along the input; the remainder is the sideways part. The split is exact only for a
        // unit wish vector.
        double parallel = motion.x * wishX + motion.z * wishZ;
        double perpX = motion.x - parallel * wishX;
        double perpZ = motion.z - parallel * wishZ;
        double perpSpeed = Math.sqrt(perpX * perpX + perpZ * perpZ);
        // Taken before the sideways part shrinks, so this is the speed removed this tick.
        double carried = perpSpeed * gain;
        perpX *= (1.0 - gain);
        perpZ *= (1.0 - gain);
        // When the ball moves against the input, sideways speed is only removed and none is
        // carried forward.
        if (parallel >= 0.0) {
            parallel += carried * STEER_REDIRECT;
        }
        // Example: wish (1, 0), velocity (0.6, 0.8), gain 0.085. Parallel becomes 0.6 + 0.051 =
        // 0.651, sideways 0.732, and the speed 0.98.
        motion.x = parallel * wishX + perpX;
        motion.z = parallel * wishZ + perpZ;

        // Steering must not add speed.
        double endSpeed = motion.horizontalSpeed();
        // When the velocity mostly follows the input, the carried speed can outweigh what was
        // removed, so the speed is scaled back to its starting value.
        if (endSpeed > startSpeed) {
            motion.setHorizontalSpeed(startSpeed);
        }
    }

    // --- Impacts ---

    /**
     * Rebound on a floor, from the downward impact speed. Only applied above
     * {@link #BOUNCE_MIN_IMPACT}, so settling balls do not keep bouncing.
     *
     * @return new upward velocity in blocks per tick, 0 when no bounce
     */
    public static double bounceOffGround(double impactSpeed) {
        // Takes a positive magnitude, so a negative value never bounces. Example: 0.5 gives 0.21;
        // 0.35 gives 0.
        return impactSpeed > BOUNCE_MIN_IMPACT ? impactSpeed * BOUNCE_RESTITUTION : 0.0;
    }

    /**
     * Rebound on a wall, reflecting one horizontal component when its magnitude passes
     * {@link #WALL_BOUNCE_MIN_SPEED}. {@code incoming} is the velocity along the wall normal.
     *
     * @return the reflected component, or 0.0 if no bounce
     */
    public static double bounceOffWall(double incoming) {
        // Works for either sign: 0.2 gives -0.09, -0.3 gives 0.135, and exactly 0.14 gives 0.
        return Math.abs(incoming) > WALL_BOUNCE_MIN_SPEED ? -incoming * WALL_RESTITUTION : 0.0;
    }

    // --- Slope ---

    /**
     * Turns a height change into a speed change with the default slope gravity.
     * {@code deltaHeight > 0} is uphill, {@code < 0} downhill. Nothing changes while the horizontal
     * speed is below {@link #MIN_CLIMB_SPEED}.
     */
    public static void changeHeight(Motion motion, double deltaHeight) {
        changeHeight(motion, deltaHeight, SLOPE_GRAVITY);
    }

    /** @param slopeGravity how strongly this grade turns height into speed */
    public static void changeHeight(Motion motion, double deltaHeight, double slopeGravity) {
        double currentSpeed = motion.horizontalSpeed();
        // Below MIN_CLIMB_SPEED the height change is ignored entirely.
        if (currentSpeed < MIN_CLIMB_SPEED) {
            return;
        }
        // A single tick counts at most 1.5 blocks up or down.
        double dH = Math.max(-MAX_SLOPE_DROP, Math.min(deltaHeight, MAX_SLOPE_DROP));
        // Speed squared minus 2 * g * dH. Example with g 0.012 at speed 0.5: dropping 1 block
        // gives 0.523, climbing 1 block gives 0.475.
        double next = currentSpeed * currentSpeed - 2 * slopeGravity * dH;
        // The floor 0.0009 is 0.03 squared, so a climb too steep for the speed leaves it at
        // MIN_CLIMB_SPEED in the same direction instead of stopping or reversing. Example: speed
        // 0.1 climbing 1 block ends at 0.03.
        double speed = Math.sqrt(Math.max(next, 0.0009));
        // Hold the result to the same ceiling the roll uses.
        motion.setHorizontalSpeed(Math.min(speed, speedLimit(currentSpeed)));
    }

    // --- Boost ---

    /**
     * Pad boost: sets the velocity along the heading to {@code speed} plus any forward speed it already
     * had, capped at {@link #SPEED_LIMIT}.
     *
     * @param dirX unit heading X
     * @param dirZ unit heading Z
     */
    public static void boost(Motion motion, double dirX, double dirZ, double speed) {
        double along = motion.x * dirX + motion.z * dirZ;
        double toward = Math.max(along, 0.0);
        // Moving forward, add equals speed, so a boost stacks on the forward speed already there.
        // Moving backward, add also cancels the backward part: along -0.4 with speed 1 gives add
        // 1.4. The sideways part is untouched.
        double add = (toward + speed) - along;
        motion.x += dirX * add;
        motion.z += dirZ * add;
        // The cap rescales the whole horizontal velocity, sideways part included.
        if (motion.horizontalSpeed() > SPEED_LIMIT) {
            motion.setHorizontalSpeed(SPEED_LIMIT);
        }
    }

    /**
     * Launch: raises the upward velocity to at least what reaches the given height; a faster upward
     * velocity is kept.
     */
    public static void launch(Motion motion, double height) {
        // Never lowers y, but a falling ball is raised to at least 0, even for height 0.
        motion.y = Math.max(motion.y, launchSpeed(height));
    }

    // --- Lift curve ---

    /** Total rise from a takeoff velocity: each tick the velocity is dragged, added to the height, and
     * then reduced by gravity. */
    public static double launchHeight(double takeoffVelocity) {
        // Example: takeoff 0.42 adds about 0.41, 0.32, 0.24, 0.16 and 0.08 over five ticks, about
        // 1.21 blocks in all. Zero or negative gives 0. The loop ends because gravity removes 0.08
        // each tick.
        double v = takeoffVelocity;
        double height = 0.0;
        while (v > 0.0) {
            v *= VERTICAL_DRAG;
            if (v <= 0.0) {
                break;
            }
            height += v;
            v -= GRAVITY;
        }
        return height;
    }

    /** The takeoff velocity whose rise reaches the given height, found by bisection on
     * {@link #launchHeight}. */
    public static double launchSpeed(double height) {
        if (height <= 0.0) {
            return 0.0;
        }
        double low = 0.0;
        // The rise grows with takeoff velocity, so doubling finds an upper bound. Doubling stops
        // at 64, and any taller height returns 64.
        double high = 1.0;
        while (launchHeight(high) < height && high < 64.0) {
            high *= 2.0;
        }
        // Sixty halvings shrink the interval below double precision. Returning high keeps the side
        // whose rise reaches the height.
        for (int i = 0; i < 60; i++) {
            double mid = 0.5 * (low + high);
            if (launchHeight(mid) < height) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return high;
    }
}
