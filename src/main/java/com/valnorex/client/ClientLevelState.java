/*
 * Client copy of the server's level run state, written by apply() from LevelStatePacket and by
 * setCheckpoints(), and read through public getters. The timer is kept as a start point on
 * LevelClock rather than as a count, so elapsed values keep growing locally between packets.
 * tick() sends a single arrival notice after a STARTING packet once the client is in the world.
 */
package com.valnorex.client;

import com.valnorex.level.LevelClock;
import com.valnorex.level.LevelTimes;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.LevelArrivedPacket;
import com.valnorex.network.LevelStatePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.ReceivingLevelScreen;

/** The server's level state as last reported over the network. */
public final class ClientLevelState {

    /**
     * One time unit is 10,000,000 ns, that is 10 ms, so a packet elapsed of 250 means 2.5 s.
     */
    private static final long NANOS_PER_TIME_UNIT = 10000000L;

    private static LevelStatePacket.Phase phase = LevelStatePacket.Phase.NONE;
    private static int level;
    private static long timerStart;
    private static int best = LevelTimes.NONE;
    private static boolean arrivalPending;
    private static int checkpoints;

    private ClientLevelState() {
    }

    static void apply(LevelStatePacket packet) {
        // The checkpoint count survives only into a RUNNING phase; any other phase resets it.
        if (packet.phase() != LevelStatePacket.Phase.RUNNING) {
            checkpoints = 0;
        }
        phase = packet.phase();
        level = packet.level();
        // Back-dates the start so elapsed() resumes from the server's figure; an elapsed of 150
        // puts the start 1.5 s before the current clock.
        timerStart = LevelClock.nanos() - packet.elapsed() * NANOS_PER_TIME_UNIT;
        best = packet.best();
        // Only a STARTING phase arms the arrival notice; any later packet disarms it if it was
        // still pending.
        arrivalPending = phase == LevelStatePacket.Phase.STARTING;
    }

    static void setCheckpoints(int reached) {
        checkpoints = reached;
    }

    static void clear() {
        phase = LevelStatePacket.Phase.NONE;
        level = 0;
        timerStart = 0L;
        best = LevelTimes.NONE;
        arrivalPending = false;
        checkpoints = 0;
    }

    /** Tells the server once the client has actually arrived in the world after a level start. */
    static void tick(Minecraft mc) {
        if (arrivalPending && mc.f_91074_ != null && mc.f_91073_ != null
                && !(mc.f_91080_ instanceof ReceivingLevelScreen)) {
            // Cleared before sending, so each STARTING packet yields at most one arrival packet.
            arrivalPending = false;
            BallNetwork.CHANNEL.sendToServer(new LevelArrivedPacket());
        }
    }

    public static boolean isActive() {
        return phase != LevelStatePacket.Phase.NONE;
    }

    public static boolean isTimerRunning() {
        return phase == LevelStatePacket.Phase.RUNNING;
    }

    public static int level() {
        return level;
    }

    public static long timerStart() {
        return timerStart;
    }

    public static int best() {
        return best;
    }

    /** Whole elapsed {@link LevelTimes time units}; 0 while the timer isn't running. */
    public static int elapsed() {
        return isTimerRunning() ? LevelTimes.fromNanos(LevelClock.nanos() - timerStart) : 0;
    }

    /** Elapsed run time in milliseconds; 0 while the timer isn't running, like {@link #elapsed()}. */
    public static double elapsedMillis() {
        // Clamped at zero in case the start lies ahead of the current clock.
        return isTimerRunning() ? Math.max(0L, LevelClock.nanos() - timerStart) / 1_000_000D : 0D;
    }

    public static int checkpoints() {
        return checkpoints;
    }
}
