package com.valnorex.client;

import com.valnorex.machine.MachineBlockEntity;
import com.valnorex.machine.MachineKind;
import com.valnorex.machine.MachineMotion;
import com.valnorex.physics.BallPhysics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Drives the machines around the player: riding platforms, spinner arms and
 * hammers.
 *
 * Called around the physics step:
 * <ul>
 *   <li>{@link #prepare} before: which machines are near, which platform is underfoot;</li>
 *   <li>{@link #beforeMove} adjusts the ball's move to the machines;</li>
 *   <li>the physics runs;</li>
 *   <li>{@link #afterMove} answers a collision, a knock, or the carry.</li>
 * </ul>
 */
public final class MachineController {

    /** How far above a platform's deck the ball's feet may be and still stand on it. */
    private static final double SUPPORT_ABOVE = 0.12;
    /** How far below the deck the ball's feet may be and still count as standing on it. */
    private static final double SUPPORT_BELOW = 0.45;
    /** Half width of the ball's footprint used for standing and landing checks. */
    private static final double FOOTPRINT = 0.22;
    /** Margin around a machine's render box within which it counts as nearby, in blocks. */
    private static final double SEARCH_MARGIN = 3.0;
    /** Ticks a machine waits before it can hit again. */
    private static final int HIT_COOLDOWN_TICKS = 4;
    /** Float slack: touching is not crossing. */
    private static final double EPSILON = 0.0000001;

    /** The highest step a platform deck can lift the ball onto. */
    private static final double STEP_UP = 0.6;

    /** Machines near the player this tick, refreshed by {@link #prepare}. */
    private static final List<MachineBlockEntity> NEARBY = new ArrayList<>();
    /** Last tick each machine hit the player, for the hit cooldown. */
    private static final Map<BlockPos, Integer> LAST_HIT = new HashMap<>();
    /** The platform the ball rests on this tick, if any. */
    private static @Nullable MachineBlockEntity support;
    /** Platform movement added to the ball's move this tick. */
    private static double carryX;
    private static double carryZ;
    /** Machine boundaries the move was stopped at, awaiting {@link #afterMove} to bounce the ball. */
    private static boolean blockedX;
    private static boolean blockedZ;
    private static boolean blockedUp;
    private static double blockedSpeedX;
    private static double blockedSpeedZ;
    /** Side push of a platform, kept as the ball's minimum speed in {@link #afterMove}. */
    private static double shoveX;
    private static double shoveZ;
    /** The ball's vertical speed going into the physics step, captured from the raw motion. */
    private static double speedYBeforeMove;
    /** Client ticks seen, the clock of {@link #LAST_HIT}. */
    private static int ticks;

    private static int hits;
    private static @Nullable MachineKind lastHit;
    private static boolean riding;

    private MachineController() {}

    /** Machines that have knocked the ball (for tests and the debug overlay). */
    public static int hitCount() {
        return hits;
    }

    /** Machine that last knocked the ball, or {@code null}. */
    public static @Nullable MachineKind lastHit() {
        return lastHit;
    }

    /** Machines within reach this tick. */
    public static int nearbyCount() {
        return NEARBY.size();
    }

    /** Whether the ball is riding a platform right now. */
    public static boolean isRiding() {
        return riding;
    }

    /**
     * Drops the nearby list, the hit cooldowns and the per-tick move state; the hit count and the
     * last hit kind survive it.
     */
    static void reset() {
        NEARBY.clear();
        LAST_HIT.clear();
        support = null;
        riding = false;
        clearMoveState();
    }

    /**
     * Per-tick flags and pushes. blockedSpeedX and blockedSpeedZ are left as they are because they
     * are only read while their blocked flag is set.
     */
    private static void clearMoveState() {
        carryX = 0;
        carryZ = 0;
        blockedX = false;
        blockedZ = false;
        blockedUp = false;
        shoveX = 0;
        shoveZ = 0;
    }

    /** Refreshes the nearby machines and finds the one the player stands on. */
    static boolean prepare(LocalPlayer player) {
        // This is the only place the cooldown clock advances, so prepare must run once per tick
        // for HIT_COOLDOWN_TICKS to count ticks.
        ticks++;
        clearMoveState();
        collectNearby(player);
        // Cleared before the early return, so a ball that leaves every machine is never carried by
        // a stale platform.
        support = null;
        if (NEARBY.isEmpty()) {
            return false;
        }
        // Support is tested against the deck positions at the start of the tick, before the
        // platforms move.
        double runTime = MachineClock.tickStart();
        AABB box = player.m_20191_();
        double highest = Double.NEGATIVE_INFINITY;
        for (MachineBlockEntity machine : NEARBY) {
            if (machine.kind() != MachineKind.MOVING_PLATFORM) {
                continue;
            }
            AABB platform = machine.platformBox(runTime);
            // With several decks under the footprint the highest one wins, and a lower deck inside
            // the tolerance band is ignored.
            if (standsOn(box, platform) && platform.f_82292_ > highest) {
                highest = platform.f_82292_;
                support = machine;
            }
        }
        return support != null;
    }

    private static void collectNearby(LocalPlayer player) {
        NEARBY.clear();
        Level level = player.m_9236_();
        Vec3 center = player.m_20182_();
        for (MachineBlockEntity machine : MachineBlockEntity.loadedOnClient()) {
            // Only machines in the player's own level count.
            if (machine.m_58904_() != level || machine.m_58901_()) {
                continue;
            }
            if (machine.getRenderBoundingBox()
                    .m_82400_(SEARCH_MARGIN)
                    .m_82390_(center)) {
                NEARBY.add(machine);
            }
        }
    }

    /**
     * Uses the center of the body with a fixed 0.44 by 0.44 footprint, not the full box, so a ball
     * hanging over an edge is not held by it. Vertically the feet may sit from 0.45 below to 0.12
     * above the deck top: with the top at 64.0, feet between 63.55 and 64.12 stand on it.
     */
    private static boolean standsOn(AABB body, AABB platform) {
        double cx = (body.f_82288_ + body.f_82291_) / 2;
        double cz = (body.f_82290_ + body.f_82293_) / 2;
        return cx + FOOTPRINT > platform.f_82288_
                && cx - FOOTPRINT < platform.f_82291_
                && cz + FOOTPRINT > platform.f_82290_
                && cz - FOOTPRINT < platform.f_82293_
                && body.f_82289_ <= platform.f_82292_ + SUPPORT_ABOVE
                && body.f_82289_ >= platform.f_82292_ - SUPPORT_BELOW;
    }

    /**
     * Adjusts the ball's move to the machines before the physics step sees it:
     * platform carry, pushes by decks and deck collision.
     */
    static Vec3 beforeMove(LocalPlayer player, BallPhysics.Motion motion) {
        double mx = motion.x;
        double my = motion.y;
        double mz = motion.z;
        // Kept from the raw motion, before the carry and deck pushes change the move. afterMove
        // uses it to tell a landing from rising through a deck.
        speedYBeforeMove = motion.y;
        if (NEARBY.isEmpty()) {
            return new Vec3(mx, my, mz);
        }
        double runTime = MachineClock.tickStart();
        double afterRunTime = MachineClock.tickEnd();
        if (support != null) {
            // The platform underfoot moves the ball with it.
            AABB before = support.platformBox(runTime);
            AABB after = support.platformBox(afterRunTime);
            carryX = after.f_82288_ - before.f_82288_;
            carryZ = after.f_82290_ - before.f_82290_;
            mx += carryX;
            mz += carryZ;
            // Instead of falling, the move becomes exactly the gap from the feet to the deck's top
            // after the step, so a sinking deck does not leave the ball hovering.
            if (motion.y <= 0) {
                // Resting on a moving deck: settle right on it.
                my = after.f_82292_ - player.m_20186_();
            } else {
                // Jumping: the deck's vertical movement is added to the jump.
                my += after.f_82289_ - before.f_82289_;
            }
        }
        AABB start = player.m_20191_();
        List<AABB> decks = new ArrayList<>();
        for (MachineBlockEntity machine : NEARBY) {
            if (machine.kind() != MachineKind.MOVING_PLATFORM) {
                continue;
            }
            AABB deck = machine.platformBox(afterRunTime);
            // The support deck and decks not touching the ball go into the collision list. A deck
            // already overlapping the ball is resolved as a push instead, because clamp cannot
            // stop a box that is already inside the deck.
            if (machine == support || !start.m_82406_(0.0001).m_82381_(deck)) {
                decks.add(deck);
                continue;
            }
            // Contact: the deck moved into the ball.
            AABB before = machine.platformBox(runTime);
            double shiftX = deck.f_82288_ - before.f_82288_;
            double shiftY = deck.f_82289_ - before.f_82289_;
            double shiftZ = deck.f_82290_ - before.f_82290_;
            // The push follows the deck's dominant axis of movement this tick; upward wins a tie
            // with either side.
            if (shiftY > 0 && shiftY >= Math.abs(shiftX) && shiftY >= Math.abs(shiftZ)) {
                // Pushed up: lift the ball onto the deck's top.
                my = Math.max(my, deck.f_82292_ - start.f_82289_);
            } else if (Math.abs(shiftX) >= Math.abs(shiftZ) && shiftX != 0) {
                // Pushed to the side: move the ball out of the deck on the push side.
                mx = shiftX > 0
                        ? Math.max(mx, deck.f_82291_ - start.f_82288_)
                        : Math.min(mx, deck.f_82288_ - start.f_82291_);
                shoveX = shiftX;
            } else if (shiftZ != 0) {
                mz = shiftZ > 0
                        ? Math.max(mz, deck.f_82293_ - start.f_82290_)
                        : Math.min(mz, deck.f_82288_ == deck.f_82288_ ? deck.f_82290_ - start.f_82293_ : 0);
                shoveZ = shiftZ;
            }
        }
        // Step up: a deck slightly higher than the ball's feet, in the way of the
        // horizontal move, lifts the ball onto it instead of stopping it.
        AABB walked = start.m_82386_(mx, 0, mz);
        for (AABB deck : decks) {
            double rise = deck.f_82292_ - start.f_82289_;
            if (rise > 0
                    && rise <= STEP_UP
                    && walked.f_82291_ > deck.f_82288_
                    && walked.f_82288_ < deck.f_82291_
                    && walked.f_82293_ > deck.f_82290_
                    && walked.f_82290_ < deck.f_82293_) {
                my = Math.max(my, rise);
            }
        }
        // Deck collision: the ball may not move into a deck. Vertical first, then X,
        // then Z; a shortened component marks the blocked axis for afterMove.
        double wanted = my;
        for (AABB deck : decks) {
            my = clampVertical(start, deck, my);
        }
        // Only an upward move that was cut short is flagged. A downward move stopped by a deck is
        // a landing, handled by the standing check in afterMove.
        if (wanted > 0 && my < wanted) {
            blockedUp = true;
        }
        if (my > 0) {
            // Later axes are tested from the box raised by the vertical move, and Z from the box
            // after the X move, so each axis sees where the earlier ones left the ball.
            start = start.m_82386_(0, my, 0);
        }
        double wantedX = mx;
        for (AABB deck : decks) {
            mx = clamp(Direction.Axis.X, start, deck, mx);
        }
        if (mx != wantedX) {
            blockedX = true;
            // The raw speed, not the move with the carry, is what bounces off the deck.
            blockedSpeedX = motion.x;
        }
        start = start.m_82386_(mx, 0, 0);
        double wantedZ = mz;
        for (AABB deck : decks) {
            mz = clamp(Direction.Axis.Z, start, deck, mz);
        }
        if (mz != wantedZ) {
            blockedZ = true;
            blockedSpeedZ = motion.z;
        }
        return new Vec3(mx, my, mz);
    }

    /**
     * How much vertical move the ball keeps before hitting a moving deck.
     * A descending ball is checked with its footprint only, so a ball that merely
     * brushes the deck's rim is not caught on it.
     */
    private static double clampVertical(AABB start, AABB deck, double move) {
        // A rising ball is checked with its full box.
        if (move >= 0) {
            return clamp(Direction.Axis.Y, start, deck, move);
        }
        double cx = (start.f_82288_ + start.f_82291_) / 2;
        double cz = (start.f_82290_ + start.f_82293_) / 2;
        AABB underCenter = new AABB(
                cx - FOOTPRINT, start.f_82289_, cz - FOOTPRINT,
                cx + FOOTPRINT, start.f_82292_, cz + FOOTPRINT);
        return clamp(Direction.Axis.Y, underCenter, deck, move);
    }

    /** Clamps {@code move} on {@code axis} so that the box, after the move, is not inside the deck. */
    private static double clamp(Direction.Axis axis, AABB start, AABB deck, double move) {
        // Precondition: start lies outside the deck on axis. A box that already overlaps it on
        // this axis gets its move back unchanged. EPSILON makes boxes that share a face count as
        // not overlapping.
        if (move == 0) {
            return move;
        }
        // The other two axes must already overlap the deck, or no collision is possible.
        for (Direction.Axis other : Direction.Axis.values()) {
            if (other != axis
                    && (start.m_82374_(other) <= deck.m_82340_(other) + EPSILON
                            || start.m_82340_(other) >= deck.m_82374_(other) - EPSILON)) {
                return move;
            }
        }
        // Example: with the box top at 10.0 and the deck bottom at 10.3, a move of 0.5 becomes
        // 0.3, stopping the box against the deck.
        if (move > 0 && start.m_82374_(axis) <= deck.m_82340_(axis) + EPSILON) {
            return Math.min(move, deck.m_82340_(axis) - start.m_82374_(axis));
        }
        if (move < 0 && start.m_82340_(axis) >= deck.m_82374_(axis) - EPSILON) {
            return Math.max(move, deck.m_82374_(axis) - start.m_82340_(axis));
        }
        return move;
    }

    /**
     * Reconciles the ball with the collision, the carry and the knocks after the
     * physics step.
     *
     * @return whether the ball's motion was changed.
     */
    static boolean afterMove(LocalPlayer player, BallPhysics.Motion motion) {
        riding = false;
        if (NEARBY.isEmpty()) {
            return false;
        }
        boolean changed = false;
        Level level = player.m_9236_();
        double strongestHit = 0;

        if (blockedX) {
            motion.x = BallPhysics.bounceOffWall(blockedSpeedX);
            strongestHit = Math.max(strongestHit, Math.abs(blockedSpeedX));
            changed = true;
        }
        if (blockedZ) {
            motion.z = BallPhysics.bounceOffWall(blockedSpeedZ);
            strongestHit = Math.max(strongestHit, Math.abs(blockedSpeedZ));
            changed = true;
        }
        // Sound plays only for a hit faster than 0.14 blocks per tick. Volume follows the speed
        // within 0.2 to 0.8, so a hit at 0.5 plays at 0.5 and one at 1.2 at 0.8.
        if (strongestHit > 0.14) {
            level.m_7785_(
                    player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12064_, SoundSource.PLAYERS,
                    (float) Mth.m_14008_(strongestHit, 0.2, 0.8), 0.9F, false);
        }
        // Only upward speed is cancelled when the ball hits a deck's underside.
        if (blockedUp && motion.y > 0) {
            motion.y = 0;
            changed = true;
        }
        if (shoveX != 0) {
            // The deck's push sets a floor on speed in its direction: with shoveX 0.1, a motion.x
            // of -0.05 becomes 0.1, while 0.2 stays.
            motion.x = shoveX > 0 ? Math.max(motion.x, shoveX) : Math.min(motion.x, shoveX);
            changed = true;
        }
        if (shoveZ != 0) {
            motion.z = shoveZ > 0 ? Math.max(motion.z, shoveZ) : Math.min(motion.z, shoveZ);
            changed = true;
        }

        double runTime = MachineClock.tickStart();
        double afterRunTime = MachineClock.tickEnd();

        // The ball on a deck leaves with the vertical speed of the platform, not
        // that of its own fall.
        AABB feet = player.m_20191_();
        for (MachineBlockEntity machine : NEARBY) {
            if (machine.kind() != MachineKind.MOVING_PLATFORM) {
                continue;
            }
            AABB deck = machine.platformBox(afterRunTime);
            if (!standsOn(feet, deck)) {
                continue;
            }
            // Without a support before the move, a ball that was rising is passing up through the
            // deck, not landing on it.
            if (support == null && speedYBeforeMove > 0) {
                // Rising through, not landing.
                continue;
            }
            AABB before = machine.platformBox(runTime);
            double platformSpeedY = deck.f_82289_ - before.f_82289_;
            // Remove the platform's horizontal movement from the ball's motion.
            motion.x -= deck.f_82288_ - before.f_82288_;
            motion.z -= deck.f_82290_ - before.f_82290_;
            if (support == null) {
                // Freshly landed: bounce on the speed relative to the platform.
                double landingSpeed = platformSpeedY - speedYBeforeMove;
                double bounce = BallPhysics.bounceOffGround(landingSpeed);
                // The bounce never sends the ball downward.
                motion.y = Math.max(bounce, 0.0);
                if (landingSpeed > 0.15) {
                    level.m_7785_(
                            player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            SoundEvents.f_12068_, SoundSource.PLAYERS,
                            (float) Mth.m_14008_(landingSpeed * 1.5, 0.2, 0.9), 0.7F, false);
                }
            } else {
                // Resting on the deck.
                motion.y = 0;
            }
            player.m_6853_(true);
            riding = true;
            changed = true;
            // Only the first deck the ball stands on is handled.
            break;
        }

        // Spinners and hammers, after the carry.
        Vec3 core = player.m_20182_().m_82520_(0, 0.4F, 0);
        for (MachineBlockEntity machine : NEARBY) {
            if (machine.kind() == MachineKind.SPINNER) {
                changed |= hitBySpinner(player, machine, core, afterRunTime, motion);
            } else if (machine.kind() == MachineKind.HAMMER) {
                changed |= hitByHammer(player, machine, core, afterRunTime, motion);
            }
        }
        return changed;
    }

    /**
     * Arm model: a box reaching value(0) either way from the hub along the arm, 0.16 above and
     * below the hub, and 0.2 to each side.
     */
    private static boolean hitBySpinner(
            LocalPlayer player,
            MachineBlockEntity spinner,
            Vec3 core,
            double runTime,
            BallPhysics.Motion motion
    ) {
        Vec3 hubCenter = spinner.spinnerHub();
        double angle = spinner.spinnerAngle(runTime);
        // Arm frame: u runs along the arm, w across it, vertical is the spinner axis.
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);
        double ux = cosA;
        double uz = sinA;
        double wx = -sinA;
        double wz = cosA;
        double dx = core.f_82479_ - hubCenter.f_82479_;
        double dy = core.f_82480_ - hubCenter.f_82480_;
        double dz = core.f_82481_ - hubCenter.f_82481_;
        double u = dx * ux + dz * uz;
        double w = dx * wx + dz * wz;
        double length = spinner.value(0);
        double closestU = Mth.m_14008_(u, -length, length);
        double closestV = Mth.m_14008_(dy, -MachineBlockEntity.SPINNER_HALF_HEIGHT, MachineBlockEntity.SPINNER_HALF_HEIGHT);
        double closestW = Mth.m_14008_(w, -MachineBlockEntity.SPINNER_HALF_THICKNESS, MachineBlockEntity.SPINNER_HALF_THICKNESS);
        // The across axis first, with w as firstSide: a ball whose center lies inside the arm
        // is pushed out on the side of the arm it is on.
        double[] contact = contact(w - closestW, dy - closestV, u - closestU, w);
        if (contact == null) {
            return false;
        }
        double nx = wx * contact[0] + ux * contact[2];
        double ny = contact[1];
        double nz = wz * contact[0] + uz * contact[2];
        double contactX = ux * closestU + wx * closestW;
        double contactZ = uz * closestU + wz * closestW;
        // Tangential speed of the arm at the contact point, in blocks per tick.
        double omega = MachineMotion.spinnerSpeed(spinner.value(1)) / 20.0;
        // (-z*omega, x*omega) is the speed of a point at that offset turning about the vertical
        // axis. Example: a contact 1 block along x with omega 0.1 moves at 0.1 along z. contactX
        // holds the world x offset.
        double armVx = -contactZ * omega;
        double armVz = contactX * omega;
        return knock(player, spinner, motion, nx, ny, nz, armVx, 0, armVz, MachineMotion.SPINNER_KICK, MachineKind.SPINNER);
    }

    /**
     * Head model: a box reaching 0.5 each way along fwd and up, and 0.75 to each side.
     */
    private static boolean hitByHammer(
            LocalPlayer player,
            MachineBlockEntity hammer,
            Vec3 core,
            double runTime,
            BallPhysics.Motion motion
    ) {
        Direction facing = hammer.facing();
        double angle = hammer.hammerAngle(runTime);
        Vec3 head = hammer.hammerHead(angle);
        // Frame of the head: fwd is the blow axis (tilted with the angle),
        // up is perpendicular to it in the swing plane, right is horizontal.
        double fx = facing.m_122429_();
        double fz = facing.m_122431_();
        double fwdX = Math.cos(angle) * fx;
        double fwdY = Math.sin(angle);
        double fwdZ = Math.cos(angle) * fz;
        double upX = -Math.sin(angle) * fx;
        double upY = Math.cos(angle);
        double upZ = -Math.sin(angle) * fz;
        double rightX = -fz;
        double rightZ = fx;
        double dx = core.f_82479_ - head.f_82479_;
        double dy = core.f_82480_ - head.f_82480_;
        double dz = core.f_82481_ - head.f_82481_;
        double a = dx * fwdX + dy * fwdY + dz * fwdZ;
        double b = dx * upX + dy * upY + dz * upZ;
        double c = dx * rightX + dz * rightZ;
        double closestA = Mth.m_14008_(a, -MachineBlockEntity.HEAD_HALF_SWING, MachineBlockEntity.HEAD_HALF_SWING);
        double closestB = Mth.m_14008_(b, -MachineBlockEntity.HEAD_HALF_HANDLE, MachineBlockEntity.HEAD_HALF_HANDLE);
        double closestC = Mth.m_14008_(c, -MachineBlockEntity.HEAD_HALF_ACROSS, MachineBlockEntity.HEAD_HALF_ACROSS);
        // contact: difference from the head, back in world coordinates.
        double[] contact = contact(a - closestA, b - closestB, c - closestC, a);
        if (contact == null) {
            return false;
        }
        double nx = fwdX * contact[0] + upX * contact[1] + rightX * contact[2];
        // right has no vertical part, so it adds nothing to ny.
        double ny = fwdY * contact[0] + upY * contact[1];
        double nz = fwdZ * contact[0] + upZ * contact[1] + rightZ * contact[2];
        // Blow speed along fwd, in blocks per tick.
        double speed = MachineMotion.hammerSpeed(hammer.value(1), runTime)
                * hammer.value(0) / 20.0;
        return knock(player, hammer, motion, nx, ny, nz, fwdX * speed, fwdY * speed, fwdZ * speed, MachineMotion.HAMMER_KICK, MachineKind.HAMMER);
    }

    /**
     * Outward normal of a machine's surface, or {@code null} outside of reach.
     * When the ball's center lies on the surface, firstSide picks the direction.
     */
    @Nullable
    private static double[] contact(double dx, double dy, double dz, double firstSide) {
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        // Anything 0.4 or more from the surface is out of reach.
        if (distance >= 0.4F) {
            return null;
        }
        // With the center on or inside the surface the direction is undefined, so the normal falls
        // on the first axis, signed by firstSide.
        if (distance < 1e-06) {
            return new double[] {firstSide >= 0 ? 1 : -1, 0, 0};
        }
        return new double[] {dx / distance, dy / distance, dz / distance};
    }

    /** Applies a knock if the machine is not in its cooldown period. */
    private static boolean knock(
            LocalPlayer player,
            MachineBlockEntity machine,
            BallPhysics.Motion motion,
            double nx,
            double ny,
            double nz,
            double partVx,
            double partVy,
            double partVz,
            double kick,
            MachineKind kind
    ) {
        // Cooldowns are kept per block position: a machine that hit at tick 10 can hit again from
        // tick 14. Entries stay until reset.
        Integer lastTouch = LAST_HIT.get(machine.m_58899_());
        if (lastTouch != null && ticks - lastTouch < HIT_COOLDOWN_TICKS) {
            return false;
        }
        // A refused knock records no cooldown and no count, so the machine may try again next
        // tick.
        if (!MachineMotion.knock(motion, nx, ny, nz, partVx, partVy, partVz, kick)) {
            return false;
        }
        LAST_HIT.put(machine.m_58899_(), ticks);
        hits++;
        lastHit = kind;

        Level level = player.m_9236_();
        level.m_7785_(
                player.m_20185_(), player.m_20186_(), player.m_20189_(),
                kind == MachineKind.HAMMER ? SoundEvents.f_11668_ : SoundEvents.f_12346_,
                SoundSource.BLOCKS,
                kind == MachineKind.HAMMER ? 0.35F : 0.8F,
                kind == MachineKind.HAMMER ? 1.5F : 1.1F,
                false);
        // Particles start 0.4 back along the normal, on the machine's side of the ball.
        for (int i = 0; i < 10; i++) {
            level.m_7106_(
                    ParticleTypes.f_123797_,
                    player.m_20185_() - nx * 0.4,
                    player.m_20186_() + 0.4 - ny * 0.4,
                    player.m_20189_() - nz * 0.4,
                    nx * 0.3 + (level.f_46441_.m_188500_() - 0.5) * 0.3,
                    0.15,
                    nz * 0.3 + (level.f_46441_.m_188500_() - 0.5) * 0.3
            );
        }
        return true;
    }
}
