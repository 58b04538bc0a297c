package com.valnorex.level;

import com.valnorex.ball.BallData;
import com.valnorex.level.block.CheckpointBlock;
import com.valnorex.level.block.LevelEndBlock;
import com.valnorex.level.block.LevelMarkerBlock;
import com.valnorex.level.block.NewLevelBlock;
import com.valnorex.level.block.NewLevelBlockEntity;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.CheckpointPacket;
import com.valnorex.network.GhostPacket;
import com.valnorex.network.LevelCompletePacket;
import com.valnorex.network.LevelStatePacket;
import com.valnorex.pad.BoostPadBlock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Server side of levels: numbering starts, and each ball's run from a start over checkpoints to
 * an end, with the answers to the client's run packets. Runs are kept in memory only; best times
 * and ghosts go to {@link LevelSavedData}.
 */
public final class LevelManager {

    /** Farthest a player may be from the start they number, in blocks. */
    private static final double MAX_EDIT_DISTANCE = 12.0D;
    /** Distance between samples along a tick's move, in blocks, as PadController samples pads. */
    private static final double SAMPLE_SPACING = 0.3;
    /** Upper bound on samples per tick. */
    private static final int MAX_SAMPLES = 40;

    /** Each player's run in progress, from standing in a start to the end or leaving ball form. */
    private static final Map<UUID, LevelRun> RUNS = new HashMap<>();
    /** Each player's last completed run, kept for the completion sheet's Continue and Restart. */
    private static final Map<UUID, LevelRun> COMPLETED = new HashMap<>();

    private LevelManager() {
    }

    /** Numbers the start at {@code pos} and registers it as a start of that level. */
    public static void configureStart(ServerPlayer player, BlockPos pos, int level) {
        // The same gate as pads and machines: an editor who is not playing as a ball.
        if (!LevelMarkerBlock.canEdit(player) || BallData.isActive(player)) {
            fail(player, Component.m_237115_("valnorex.level.edit.creative_only"));
            return;
        }
        ServerLevel world = player.m_284548_();
        // The checks run in order: the chunk is loaded, the player is within 12 blocks of the
        // block centre (compared squared, against 144), the block is a start, and its entity is a
        // start entity. Each failure gets the same message.
        if (!world.m_46749_(pos) || player.m_20238_(Vec3.m_82512_(pos)) > MAX_EDIT_DISTANCE * MAX_EDIT_DISTANCE
                || !(world.m_8055_(pos).m_60734_() instanceof NewLevelBlock)
                || !(world.m_7702_(pos) instanceof NewLevelBlockEntity start)) {
            fail(player, Component.m_237115_("valnorex.level.edit.block_missing"));
            return;
        }
        // The packet's number is checked again here; the sheet's own check can be bypassed.
        if (!LevelNumbers.isValid(level)) {
            fail(player, Component.m_237110_("valnorex.level.edit.invalid_number", LevelNumbers.MAX_LEVEL));
            return;
        }

        start.setLevelNumber(level);
        // Registering again, even under the same number, makes this the level's active start.
        LevelSavedData.get(world.m_7654_()).register(GlobalPos.m_122643_(world.m_46472_(), pos), level);
        player.m_213846_(Component.m_237110_("valnorex.level.set", level).m_130940_(ChatFormatting.GREEN));
    }

    /** Ends the player's run, if any, and tells the client there is none; on leaving ball form. */
    public static void clear(ServerPlayer player) {
        // The completion choices go too: Continue and Restart are for a ball.
        RUNS.remove(player.m_20148_());
        COMPLETED.remove(player.m_20148_());
        BallNetwork.sendToPlayer(player, LevelStatePacket.none());
    }

    /** Forgets the player's run and choices when the player logs out; nothing is sent. */
    public static void drop(ServerPlayer player) {
        RUNS.remove(player.m_20148_());
        COMPLETED.remove(player.m_20148_());
    }

    /** One server tick of a ball: starting, timing, recording, checkpoints and the end. */
    public static void tick(ServerPlayer player) {
        UUID id = player.m_20148_();
        ServerLevel world = player.m_284548_();
        LevelSavedData data = LevelSavedData.get(world.m_7654_());
        LevelRun run = RUNS.get(id);

        // A ball standing in a start begins a run there. Being in the start its run began at
        // changes nothing, so waiting there, hopping in it, rolling back over it or being returned
        // to it keeps the run and its timer.
        GlobalPos here = GlobalPos.m_122643_(world.m_46472_(), player.m_20183_());
        LevelSavedData.Marker marker = data.markerAt(here);
        if (marker != null && (run == null || !run.start().equals(here))) {
            begin(player, data, marker);
            return;
        }
        if (run == null) {
            return;
        }
        // A start removed during the run takes its best times with it, so the run ends as on
        // leaving ball form.
        if (data.markerAt(run.start()) == null) {
            clear(player);
            return;
        }

        long now = LevelClock.nanos();
        if (!run.isTimerRunning()) {
            if (!run.hasLeftStart(player)) {
                return;
            }
            run.startTimer(now);
            BallNetwork.sendToPlayer(player, LevelStatePacket.running(run.level(), 0, data.getBestTime(id, run.start())));
        }

        // The ghost track is kept relative to the start block's corner, where GhostPlayback puts
        // it back.
        Vec3 position = player.m_20182_();
        BlockPos origin = run.start().m_122646_();
        run.recorder().add(run.elapsedMillis(now), position.f_82479_ - origin.m_123341_(),
                position.f_82480_ - origin.m_123342_(), position.f_82481_ - origin.m_123343_());

        // The first check after a start, a return or a dimension change has no previous position,
        // so only the current one is looked at.
        Vec3 previous = run.previousPosition(player);
        run.rememberPosition(player);
        boolean touchingEnd = sweep(player, run, previous == null ? position : previous, position);

        // Only arriving on an end block completes the run: the timer starts as if touching one,
        // so a ball must leave an end block next to its start before it can finish there.
        boolean wasTouching = run.wasTouchingEndBlock();
        run.setTouchingEndBlock(touchingEnd);
        if (touchingEnd && !wasTouching) {
            complete(player, run, data, now);
        }
    }

    /** Answers the client's arrival at a start with the ghosts: its own and the fastest other. */
    public static void arrived(ServerPlayer player) {
        LevelRun run = RUNS.get(player.m_20148_());
        // A late arrival after the run ended has nothing to race.
        if (run == null) {
            return;
        }
        LevelSavedData data = LevelSavedData.get(player.m_284548_().m_7654_());
        BallNetwork.sendToPlayer(player, GhostPacket.of(run.start(),
                data.getGhost(run.start(), player.m_20148_()),
                data.fastestGhostOfOthers(run.start(), player.m_20148_())));
    }

    /** Puts a running ball back on its checkpoint, or on its start when it has none. */
    public static void returnToCheckpoint(ServerPlayer player) {
        LevelRun run = RUNS.get(player.m_20148_());
        // Only a running timer has a course to return along; waiting at the start, it is ignored.
        if (run == null || !run.isTimerRunning()) {
            return;
        }
        MinecraftServer server = player.m_284548_().m_7654_();
        GlobalPos checkpoint = run.checkpoint();
        // A checkpoint whose plate has been removed since is forgotten, and the start is used.
        if (checkpoint != null && !isCheckpoint(server, checkpoint)) {
            run.clearCheckpoint();
            checkpoint = null;
        }
        // At a checkpoint the ball faces the plate's way; at the start it keeps its heading.
        boolean moved = checkpoint != null
                ? teleport(player, server, checkpoint, run.checkpointFacing().m_122435_())
                : teleport(player, server, run.start(), player.m_146908_());
        if (!moved) {
            return;
        }
        // The jump is no move across the course: nothing between the old and new place counts.
        run.forgetPosition();
        // The client tells a return to the start by a count of zero.
        BallNetwork.sendToPlayer(player, CheckpointPacket.returned(checkpoint != null ? run.checkpointsReached() : 0));
    }

    /** The completion sheet's Continue: to the active start of the next level, in any dimension. */
    public static void continueToNext(ServerPlayer player) {
        LevelRun completed = COMPLETED.get(player.m_20148_());
        if (completed == null) {
            return;
        }
        MinecraftServer server = player.m_284548_().m_7654_();
        // Newest placed first, so the first is the level's active start.
        List<LevelSavedData.Marker> next = LevelSavedData.get(server).markersFor(completed.level() + 1);
        // The run there begins by standing in it, on a later tick.
        if (next.isEmpty() || !teleport(player, server, next.get(0).location(), player.m_146908_())) {
            fail(player, Component.m_237115_("valnorex.level.next_not_found"));
        }
    }

    /** The completion sheet's Restart: back to the start the completed run began at. */
    public static void restart(ServerPlayer player) {
        LevelRun completed = COMPLETED.get(player.m_20148_());
        if (completed == null) {
            return;
        }
        MinecraftServer server = player.m_284548_().m_7654_();
        // The start may have been removed since the run ended.
        if (LevelSavedData.get(server).markerAt(completed.start()) == null
                || !teleport(player, server, completed.start(), player.m_146908_())) {
            fail(player, Component.m_237115_("valnorex.level.start_not_found"));
        }
    }

    private static void begin(ServerPlayer player, LevelSavedData data, LevelSavedData.Marker marker) {
        UUID id = player.m_20148_();
        RUNS.put(id, new LevelRun(marker.level(), marker.location(), player.m_284548_().m_7654_().m_129921_()));
        // A new run replaces the choices of the last completed one.
        COMPLETED.remove(id);
        BallNetwork.sendToPlayer(player, LevelStatePacket.starting(marker.level(), data.getBestTime(id, marker.location())));
    }

    /**
     * Samples the body along this tick's move, because a boosted ball can pass a plate or an end
     * block between two ticks. Crossed checkpoints are taken on the way.
     *
     * @return whether the body touched a level end block anywhere along the move
     */
    private static boolean sweep(ServerPlayer player, LevelRun run, Vec3 from, Vec3 to) {
        ServerLevel world = player.m_284548_();
        // The body is a box of half width radius around the position, height tall.
        double radius = player.m_20205_() / 2;
        double height = player.m_20206_();
        double dx = to.f_82479_ - from.f_82479_;
        double dy = to.f_82480_ - from.f_82480_;
        double dz = to.f_82481_ - from.f_82481_;
        // A still ball gets one sample at its position; the cap of 40 covers 12 blocks at full
        // spacing, and a longer move is sampled more sparsely.
        int samples = Mth.m_14045_(
                (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) / SAMPLE_SPACING),
                1, MAX_SAMPLES);

        boolean touchingEnd = false;
        BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        // Starts at 1: the starting position was the previous tick's last sample.
        for (int i = 1; i <= samples; i++) {
            double fraction = (double) i / samples;
            double x = from.f_82479_ + dx * fraction;
            double y = from.f_82480_ + dy * fraction;
            double z = from.f_82481_ + dz * fraction;
            for (int by = Mth.m_14107_(y); by <= Mth.m_14107_(y + height); by++) {
                // A body whose top only reaches a layer's base does not touch that layer.
                if (y + height <= by) {
                    continue;
                }
                for (int bx = Mth.m_14107_(x - radius); bx <= Mth.m_14107_(x + radius); bx++) {
                    for (int bz = Mth.m_14107_(z - radius); bz <= Mth.m_14107_(z + radius); bz++) {
                        // Overlap is strict, so a body that only touches a block's side is not in
                        // it.
                        if (x + radius <= bx || x - radius >= bx + 1
                                || z + radius <= bz || z - radius >= bz + 1) {
                            continue;
                        }
                        BlockState state = world.m_8055_(cursor.m_122178_(bx, by, bz));
                        Block block = state.m_60734_();
                        // A plate is touched only by a body reaching below its top pixel; rolling
                        // over it does that, jumping over it does not.
                        if (block instanceof CheckpointBlock && y < by + BoostPadBlock.HEIGHT) {
                            reachCheckpoint(player, run, GlobalPos.m_122643_(world.m_46472_(), cursor.m_7949_()),
                                    state.m_61143_(CheckpointBlock.FACING));
                        } else if (block instanceof LevelEndBlock) {
                            touchingEnd = true;
                        }
                    }
                }
            }
        }
        return touchingEnd;
    }

    private static void reachCheckpoint(ServerPlayer player, LevelRun run, GlobalPos pos, Direction facing) {
        GlobalPos current = run.checkpoint();
        if (pos.equals(current)) {
            return;
        }
        // A row of plates across the track is one checkpoint: a plate reached before this run, or
        // next to one, takes the active one's place without being counted again.
        boolean newCheckpoint = run.reachedCheckpoints().stream().noneMatch(reached -> nextTo(reached, pos));
        run.setCheckpoint(pos, facing, newCheckpoint);
        if (newCheckpoint) {
            BallNetwork.sendToPlayer(player, CheckpointPacket.reached(run.checkpointsReached()));
        }
    }

    /** Neighbouring cells at the same height in the same dimension, diagonals included. */
    private static boolean nextTo(GlobalPos a, GlobalPos b) {
        BlockPos p = a.m_122646_();
        BlockPos q = b.m_122646_();
        return a.m_122640_() == b.m_122640_() && p.m_123342_() == q.m_123342_()
                && Math.abs(p.m_123341_() - q.m_123341_()) <= 1 && Math.abs(p.m_123343_() - q.m_123343_()) <= 1;
    }

    private static void complete(ServerPlayer player, LevelRun run, LevelSavedData data, long now) {
        UUID id = player.m_20148_();
        int time = run.elapsed(now);
        int previousBest = data.getBestTime(id, run.start());
        boolean improved = data.submitTime(id, run.start(), time);
        int best = data.getBestTime(id, run.start());
        // Only the run that set the best is kept as the player's ghost; a slower one, or a track
        // past the recorder's cap, leaves the stored ghost as it was.
        GhostTrack track = run.recorder().finish();
        if (improved && track != null) {
            data.setGhost(run.start(), new LevelSavedData.Ghost(id, player.m_7755_().getString(),
                    BallData.getType(player).id(), time, track));
        }

        BallNetwork.sendToPlayer(player, new LevelCompletePacket(run.level(), time, best, previousBest,
                LevelTimes.isNewRecord(time, previousBest), data.hasLevel(run.level() + 1)));
        RUNS.remove(id);
        COMPLETED.put(id, run);
        BallNetwork.sendToPlayer(player, LevelStatePacket.none());
    }

    private static boolean isCheckpoint(MinecraftServer server, GlobalPos pos) {
        ServerLevel world = server.m_129880_(pos.m_122640_());
        return world != null && world.m_8055_(pos.m_122646_()).m_60734_() instanceof CheckpointBlock;
    }

    /**
     * Puts the player on the floor of the block at {@code target}, centred, across dimensions
     * too. False when that dimension does not exist.
     */
    private static boolean teleport(ServerPlayer player, MinecraftServer server, GlobalPos target, float yaw) {
        ServerLevel world = server.m_129880_(target.m_122640_());
        if (world == null) {
            return false;
        }
        BlockPos pos = target.m_122646_();
        player.m_8999_(world, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yaw, player.m_146909_());
        return true;
    }

    private static void fail(ServerPlayer player, Component message) {
        player.m_213846_(message.m_6881_().m_130940_(ChatFormatting.RED));
    }
}
