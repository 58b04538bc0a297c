package com.valnorex.client;

import net.minecraft.client.Minecraft;

/**
 * Client clock for machines, in seconds, taken from the level's game time at
 * the start of each client tick.
 */
public final class MachineClock {
    private static final double TICKS_PER_SECOND = 20.0;

    private static long tick;

    private MachineClock() {
    }

    static void onTickStart(Minecraft minecraft) {
        if (minecraft.f_91073_ != null) {
            // Without a level, the last read tick is kept.
            tick = minecraft.f_91073_.m_46467_();
        }
    }

    /** Start of the current tick, in seconds. */
    public static double tickStart() {
        // The current tick runs from (tick - 1) / 20 to tick / 20; at tick 100 that is 4.95 s to
        // 5.0 s.
        return (tick - 1L) / TICKS_PER_SECOND;
    }

    public static double tickEnd() {
        return tick / TICKS_PER_SECOND;
    }

    public static double frame(float partialTick) {
        // A partial tick of 0.5 at tick 100 gives 4.975 s.
        return (tick - 1L + partialTick) / TICKS_PER_SECOND;
    }
}
