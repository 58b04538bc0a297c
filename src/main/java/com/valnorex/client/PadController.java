package com.valnorex.client;

import com.valnorex.pad.BoostPadBlock;
import com.valnorex.pad.PadKind;
import com.valnorex.pad.PadTrigger;
import com.valnorex.pad.SpeedBoostBlock;
import com.valnorex.physics.BallPhysics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Detects boost pads touched by the ball and applies their effect on the client.
 *
 * A fast ball can pass over a pad between two ticks, so the move from the
 * previous position to the current one is sampled at fixed spacing, with a
 * bounded number of samples; at each sample the pads under the body are
 * collected, nearest first, and handed to the trigger.
 */
public final class PadController {

    /** Distance between samples along the move, in blocks. */
    private static final double SAMPLE_SPACING = 0.3;
    /** Upper bound on samples per tick. */
    private static final int MAX_SAMPLES = 40;
    /**
     * Pad strengths are per second, while motion is per tick.
     */
    private static final double TICKS_PER_SECOND = 20.0;

    /**
     * Decides which touches fire. It is cleared on a level change and on reset.
     */
    private static final PadTrigger TRIGGER = new PadTrigger();
    /** Pads touched at one sample, nearest first (scratch buffer reused each sample). */
    private static final List<Touched> TOUCHED = new ArrayList<>();

    /** Last level seen; the trigger is cleared when it changes. */
    private static Level lastLevel;

    private static int activations;
    private static PadKind lastKind;
    private static double lastStrength;

    private record Touched(BlockPos pos, BlockState state, BoostPadBlock block, double distanceSqr) {}

    private PadController() {}

    /** Boosts applied during the session (for tests and the debug overlay). */
    public static int activationCount() {
        return activations;
    }

    /** Effect of the last applied boost, or {@code null}. */
    public static PadKind lastKind() {
        return lastKind;
    }

    /** Strength of the last applied boost. */
    public static double lastStrength() {
        return lastStrength;
    }

    public static boolean isOnPad() {
        return TRIGGER.isOnPad();
    }

    /**
     * The activation counters and the last boost survive a reset.
     */
    static void reset() {
        TRIGGER.clear();
        lastLevel = null;
    }

    /** Applies the boosts crossed during the prediction step; returns whether at least one fired. */
    static boolean afterMove(LocalPlayer player, BallPhysics.Motion motion) {
        Level level = player.m_9236_();
        // Compared by identity, so any new level object clears the trigger.
        if (level != lastLevel) {
            TRIGGER.clear();
            lastLevel = level;
        }

        // The body is a box of half width radius around the position, height tall.
        double radius = player.m_20205_() / 2;
        double height = player.m_20206_();
        // Sweep from the previous position to the current one.
        double fromX = player.f_19854_;
        double fromY = player.f_19855_;
        double fromZ = player.f_19856_;
        double dx = player.m_20185_() - fromX;
        double dy = player.m_20186_() - fromY;
        double dz = player.m_20189_() - fromZ;
        // Example: a 1.0 block move gives ceil(3.33) = 4 samples, at fractions 0.25, 0.5, 0.75 and
        // 1.0. A still ball gets one sample at its position. The cap of 40 covers 12 blocks at
        // full spacing; a longer move is sampled more sparsely.
        int samples = Mth.m_14045_(
                (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / SAMPLE_SPACING),
                1, MAX_SAMPLES);

        boolean fired = false;
        // Starts at 1, so the starting position itself is never sampled.
        for (int i = 1; i <= samples; i++) {
            double fraction = (double) i / samples;
            double x = fromX + dx * fraction;
            double y = fromY + dy * fraction;
            double z = fromZ + dz * fraction;
            collectTouchedPads(level, x, y, z, radius, height);
            for (Touched touched : TOUCHED) {
                // Strength and setup are read from the same state.
                double strength = BoostPadBlock.strengthAt(level, touched.pos, touched.state);
                int setup = touched.block.setup(touched.state, strength);
                BlockPos pos = touched.pos;
                // Several pads can fire in one tick, nearest first within each sample.
                if (TRIGGER.touch(new PadTrigger.Contact(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), setup))) {
                    act(player, touched, strength, motion);
                    fired = true;
                }
            }
        }
        // After all samples, only the footprint at the final position is passed to the trigger.
        TRIGGER.settle(
                player.m_20185_() - radius, player.m_20189_() - radius,
                player.m_20185_() + radius, player.m_20189_() + radius);
        return fired;
    }

    /** All the pads under the body volume at one point of the segment, nearest first. */
    private static void collectTouchedPads(Level level, double x, double y, double z, double radius, double height) {
        TOUCHED.clear();
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        int firstLayer = Mth.m_14107_(y);
        // Every block layer the body spans, from its bottom to its top.
        int lastLayer = Mth.m_14107_(y + height);
        for (int by = firstLayer; by <= lastLayer; by++) {
            // Contact: the body must reach below the pad's top (1/16 block)
            // and above the block's base.
            if (y >= by + 0.0625 || y + height <= by) {
                continue;
            }
            for (int bx = Mth.m_14107_(x - radius); bx <= Mth.m_14107_(x + radius); bx++) {
                for (int bz = Mth.m_14107_(z - radius); bz <= Mth.m_14107_(z + radius); bz++) {
                    // Overlap is strict, so a body that only touches a block's side does not touch
                    // its pad.
                    if (x + radius <= bx || x - radius >= bx + 1
                            || z + radius <= bz || z - radius >= bz + 1) {
                        continue;
                    }
                    BlockState state = level.m_8055_(cursor.m_122178_(bx, by, bz));
                    if (state.m_60734_() instanceof BoostPadBlock pad) {
                        // The distance is measured on the horizontal plane only, from the pad's
                        // center.
                        double ox = bx + 0.5 - x;
                        double oz = bz + 0.5 - z;
                        TOUCHED.add(new Touched(cursor.m_7949_(), state, pad, ox * ox + oz * oz));
                    }
                }
            }
        }
        if (TOUCHED.size() > 1) {
            TOUCHED.sort(Comparator.comparingDouble(Touched::distanceSqr));
        }
    }

    private static void act(LocalPlayer player, Touched touched, double strength, BallPhysics.Motion motion) {
        Level level = player.m_9236_();
        PadKind kind = touched.block.kind();
        if (kind == PadKind.SPEED_BOOST) {
            Direction facing = touched.state.m_61143_(SpeedBoostBlock.FACING);
            // Example: a strength of 10 adds 0.5 per tick.
            BallPhysics.boost(motion, facing.m_122429_(), facing.m_122431_(), strength / TICKS_PER_SECOND);
            level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11932_, SoundSource.BLOCKS, 0.7F, 1.25F, false);
            for (int i = 0; i < 8; i++) {
                level.m_7106_(ParticleTypes.f_123796_,
                        player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 0.6,
                        player.m_20186_() + 0.1,
                        player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 0.6,
                        -facing.m_122429_() * 0.08, 0.02, -facing.m_122431_() * 0.08);
            }
        } else {
            BallPhysics.launch(motion, strength);
            // Mark the velocity change as an impulse.
            player.f_19812_ = true;
            level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12312_, SoundSource.BLOCKS, 0.7F, 1.6F, false);
            for (int i = 0; i < 8; i++) {
                level.m_7106_(ParticleTypes.f_123759_,
                        player.m_20185_() + (level.f_46441_.m_188500_() - 0.5) * 0.8,
                        player.m_20186_() + 0.05,
                        player.m_20189_() + (level.f_46441_.m_188500_() - 0.5) * 0.8,
                        0, 0.06, 0);
            }
        }
        // Both kinds of pad are counted.
        activations++;
        lastKind = kind;
        lastStrength = strength;
    }
}
