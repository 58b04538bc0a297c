package com.valnorex.level;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The in-progress run of one player on one level: the timer, the last remembered position,
 * the active checkpoint and the {@link #recorder() recorder} for the run's ghost track.
 */
public final class LevelRun {
    /** How far (in blocks) the player must move from the level block to leave it. */
    private static final double START_RADIUS = 1.0;

    private final int level;
    private final GlobalPos start;
    private final int enteredAtServerTick;
    private boolean timerRunning;
    private long timerStart;
    private boolean touchingEndBlock = true;
    @Nullable
    private Vec3 lastPosition;
    @Nullable
    private ResourceKey<Level> lastDimension;
    @Nullable
    private GlobalPos checkpoint;
    private Direction checkpointFacing = Direction.NORTH;
    private int checkpointsReached;
    private final Set<GlobalPos> reachedCheckpoints = new HashSet<>();
    private final GhostTrack.Recorder recorder = new GhostTrack.Recorder();

    LevelRun(int level, GlobalPos start, int enteredAtServerTick) {
        this.level = level;
        this.start = start;
        this.enteredAtServerTick = enteredAtServerTick;
    }

    public int level() {
        return this.level;
    }

    public GlobalPos start() {
        return this.start;
    }

    /** The server tick the run began. */
    int enteredAtServerTick() {
        return this.enteredAtServerTick;
    }

    /** True when the player is in another dimension or farther than the start radius from the level block. */
    boolean hasLeftStart(ServerPlayer player) {
        // A different dimension always counts as leaving, so coordinates are never compared across
        // dimensions.
        if (player.m_9236_().m_46472_() != this.start.m_122640_()) {
            return true;
        }

        BlockPos pos = this.start.m_122646_();
        // Measured from the block's horizontal centre (x + 0.5, z + 0.5) at its bottom y. The
        // result is compared with the squared radius, so with a radius of 1.0 the threshold is
        // 1.0.
        return player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5) > START_RADIUS * START_RADIUS;
    }

    public boolean isTimerRunning() {
        return this.timerRunning;
    }

    /** @param clockNanos the current clock reading for this run. */
    void startTimer(long clockNanos) {
        this.timerRunning = true;
        this.timerStart = clockNanos;
        // Treat the player as already touching an end block when the timer starts.
        this.touchingEndBlock = true;
        // Cleared so the first check after the timer starts has no previous position and compares
        // nothing from before the start.
        this.lastPosition = null;
    }

    /** Where the player was at the last check, if they are still in the same dimension. */
    @Nullable
    Vec3 previousPosition(ServerPlayer player) {
        // Gives null when nothing was remembered or the dimension changed. A null lastDimension
        // never equals the player's dimension, so the first check also gets null.
        return player.m_9236_().m_46472_() == this.lastDimension ? this.lastPosition : null;
    }

    /** Records this tick's position and dimension as the comparison point for the next check. */
    void rememberPosition(ServerPlayer player) {
        this.lastPosition = player.m_20182_();
        this.lastDimension = player.m_9236_().m_46472_();
    }

    /** Drops the remembered position and dimension and resets the end-block state. */
    void forgetPosition() {
        this.lastPosition = null;
        this.lastDimension = null;
        this.touchingEndBlock = true;
    }

    /** The active checkpoint, or {@code null} if there is none. */
    @Nullable
    public GlobalPos checkpoint() {
        return this.checkpoint;
    }

    /** The facing stored with the active checkpoint. */
    public Direction checkpointFacing() {
        return this.checkpointFacing;
    }

    /** How many new checkpoints this run has reached. */
    public int checkpointsReached() {
        return this.checkpointsReached;
    }

    /** Sets the active checkpoint; counts it as reached when {@code newCheckpoint} is set. */
    void setCheckpoint(GlobalPos pos, Direction facing, boolean newCheckpoint) {
        this.checkpoint = pos;
        this.checkpointFacing = facing;
        this.reachedCheckpoints.add(pos);
        if (newCheckpoint) {
            // Moving to a checkpoint that is not new keeps the count unchanged.
            this.checkpointsReached++;
        }
    }

    /** Every plate this run has made its active checkpoint. */
    Set<GlobalPos> reachedCheckpoints() {
        return this.reachedCheckpoints;
    }

    /** Drops the active checkpoint. */
    void clearCheckpoint() {
        // The facing and checkpointsReached are kept, so a later setCheckpoint replaces the
        // facing.
        this.checkpoint = null;
    }

    /** The recorder for this run's ghost track. */
    GhostTrack.Recorder recorder() {
        return this.recorder;
    }

    /** Elapsed time in stored units, or 0 when the timer is not running. */
    public int elapsed(long clockNanos) {
        return this.timerRunning ? LevelTimes.fromNanos(clockNanos - this.timerStart) : 0;
    }

    /** Whole milliseconds since the timer started, or 0 when the timer is not running. */
    int elapsedMillis(long clockNanos) {
        // Truncates, unlike elapsed, which rounds. For example, 1_999_999 ns gives 1 ms. A clock
        // reading before timerStart gives 0, and the result is capped at Integer.MAX_VALUE.
        return this.timerRunning
                ? (int) Math.min(Integer.MAX_VALUE, Math.max(0L, clockNanos - this.timerStart) / 1_000_000L)
                : 0;
    }

    boolean wasTouchingEndBlock() {
        return this.touchingEndBlock;
    }

    void setTouchingEndBlock(boolean touching) {
        this.touchingEndBlock = touching;
    }
}
