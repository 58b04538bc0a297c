/*
 * Keeps three looping sound instances, one per ground group, for each player with an active ball
 * within hearing range, and each loop sets its own volume and pitch in m_7788_. tick starts a set
 * of loops for each newly qualifying player. It drops a set once its first loop has stopped, or
 * has not started playing within the timeout. Each Loop stops itself when its player leaves, goes
 * out of range or ends ball mode. The shared PLAYING map holds the sets, and volumeOf, loudestOf
 * and describe read loop levels from it.
 */
package com.valnorex.client;

import com.valnorex.ball.SyncedBallStates;
import com.valnorex.physics.BallPhysics;
import com.valnorex.registry.ModSounds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Rolling loops for each rolling ball: one loop per ground group, and only the loop
 * matching the ground under the ball fades in. Volume and pitch follow rolling speed.
 */
public final class RollingSounds {

    /**
     * Start radius in blocks, compared squared (32 * 32 = 1024) with the squared distance; loops
     * stop themselves only beyond 1600 (40 blocks), so a loop started at 32 keeps sounding until
     * 40.
     */
    private static final double HEARING_DISTANCE = 32.0;
    /**
     * Largest change of level per Loop update, so going from silent to a level of 1 takes four
     * updates.
     */
    private static final float FADE = 0.25f;
    private static final float MAX_VOLUME = 0.75f;
    private static final double SILENT_SPEED = 0.008;
    /**
     * Updates a loop may stay unstarted before its whole set is dropped.
     */
    private static final int START_TIMEOUT_TICKS = 20;

    public enum Ground {HARD, SOFT, ICE}

    /** One loop per surface group, per player; only the one matching the ground is audible. */
    private static final Map<UUID, Loop[]> PLAYING = new HashMap<>();

    private RollingSounds() {
    }

    static void tick(Minecraft minecraft) {
        // Each array is ordered HARD, SOFT, ICE; only loops[0] is checked for the whole set, since
        // all three are created and played together below.
        Iterator<Map.Entry<UUID, Loop[]>> iterator = PLAYING.entrySet().iterator();
        while (iterator.hasNext()) {
            Loop[] loops = iterator.next().getValue();
            // A set is removed when loops[0] reports stopped, or when it is still unstopped after
            // 20 counted updates and the sound manager does not list it as playing; at age 21 a
            // loop that never started is dropped.
            if (!loops[0].m_7801_()) {
                loops[0].age++;
                // A sound that never starts (missing/broken ogg) must not linger forever.
                if (loops[0].age <= START_TIMEOUT_TICKS
                        || minecraft.m_91106_().m_120403_(loops[0])) {
                    continue;
                }
            }
            // Every loop of the set is stopped before removal so none keeps sounding without an
            // entry.
            for (Loop loop : loops) {
                minecraft.m_91106_().m_120399_(loop);
            }
            iterator.remove();
        }
        // Cleanup above runs regardless; new loops start only with a level and local player
        // present and while the m_91104_ check is false.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null || minecraft.m_91104_()) {
            return;
        }
        for (Player player : minecraft.f_91073_.m_6907_()) {
            // containsKey prevents a second set for a player already in the map; a set removed
            // earlier in this tick can be recreated here if the conditions still hold.
            if (SyncedBallStates.isActive(player.m_20148_()) && !PLAYING.containsKey(player.m_20148_())
                    && player.m_20280_(minecraft.f_91074_) <= HEARING_DISTANCE * HEARING_DISTANCE) {
                Loop[] loops = {
                        new Loop(player, Ground.HARD, ModSounds.ROLL_HARD.get()),
                        new Loop(player, Ground.SOFT, ModSounds.ROLL_SOFT.get()),
                        new Loop(player, Ground.ICE, ModSounds.ROLL_ICE.get())
                };
                for (Loop loop : loops) {
                    minecraft.m_91106_().m_120367_(loop);
                }
                PLAYING.put(player.m_20148_(), loops);
            }
        }
    }

    /**
     * Only empties the map; no stop calls are issued on the loops.
     */
    static void clear() {
        PLAYING.clear();
    }

    /** Summed loop levels while `player` rolls (0 = silent). */
    public static float volumeOf(UUID player) {
        // Sums levels, not volumes: one level can reach about 1.23, and during a ground change a
        // fading loop and a rising loop both count.
        Loop[] loops = PLAYING.get(player);
        if (loops == null) {
            return 0;
        }
        float volume = 0;
        for (Loop loop : loops) {
            volume += loop.level;
        }
        return volume;
    }

    /** Text summary of each loop's ground, level and playback state. */
    public static String describe(UUID player) {
        Loop[] loops = PLAYING.get(player);
        if (loops == null) {
            return "no rolling sounds";
        }
        StringBuilder text = new StringBuilder();
        for (Loop loop : loops) {
            // Locale.ROOT keeps the decimal point a dot; each loop adds text like "HARD 0.85
            // playing; ".
            text.append(loop.ground).append(' ').append(String.format(Locale.ROOT, "%.2f", loop.level))
                    .append(Minecraft.m_91087_().m_91106_().m_120403_(loop) ? " playing" : " not playing")
                    .append(loop.m_7801_() ? " stopped" : "").append("; ");
        }
        return text.toString();
    }

    /** Which surface group is currently audible, or null. */
    public static Ground loudestOf(UUID player) {
        Loop[] loops = PLAYING.get(player);
        if (loops == null) {
            return null;
        }
        Loop loudest = null;
        for (Loop loop : loops) {
            // Levels at or below 0.01 are ignored so fade tails don't count; on a tie the earlier
            // loop in HARD, SOFT, ICE order wins because the test is strict.
            if (loop.level > 0.01f && (loudest == null || loop.level > loudest.level)) {
                loudest = loop;
            }
        }
        return loudest == null ? null : loudest.ground;
    }

    static Ground groundUnder(Player player) {
        // Samples 0.2 below the player's position so the block stood on is read rather than the
        // one at the feet.
        BlockPos pos = BlockPos.m_274561_(
                player.m_20185_(), player.m_20186_() - 0.2, player.m_20189_());
        BlockState state = player.m_9236_().m_8055_(pos);
        if (state.m_60795_()) {
            // Mid-air: treat as hard.
            return Ground.HARD;
        }
        // The tag check comes before the sound type, so any tagged block maps to ICE whatever its
        // sound.
        if (state.m_204336_(BlockTags.f_13047_)) {
            return Ground.ICE;
        }
        SoundType sound = state.getSoundType(player.m_9236_(), pos, player);
        // glass uses the ice clip
        if (sound == SoundType.f_56744_) {
            return Ground.ICE;
        }
        // Matched by substring on this sound's path text, e.g. a path containing "grass" gives
        // SOFT; the first word found returns, and anything unmatched is HARD.
        String step = sound.m_56776_().m_11660_().m_135815_();
        for (String soft : new String[]{"grass", "gravel", "sand", "snow", "wool", "moss",
                "dirt", "mud", "azalea", "leaves", "fungus", "nylium", "roots", "honey",
                "slime"}) {
            if (step.contains(soft)) {
                return Ground.SOFT;
            }
        }
        return Ground.HARD;
    }

    /** A loop instance per player and surface group; mutes itself when it stops belonging. */
    private static final class Loop extends AbstractTickableSoundInstance {

        private final Player player;
        private final Ground ground;
        /**
         * Loudness factor before MAX_VOLUME, moved toward the target by at most FADE per update.
         */
        private float level;
        private int age;

        Loop(Player player, Ground ground, SoundEvent sound) {
            super(sound, SoundSource.PLAYERS, SoundInstance.m_235150_());
            this.player = player;
            this.ground = ground;
            this.f_119578_ = true;
            this.f_119579_ = 0;
            this.f_119573_ = 0;
            this.f_119574_ = 1.0f;
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_();
            this.f_119577_ = player.m_20189_();
        }

        @Override
        public boolean m_7784_() {
            return true;
        }

        @Override
        public void m_7788_() {
            Minecraft minecraft = Minecraft.m_91087_();
            // Stops itself when the player is removed, there is no local player, the player is in
            // another level, ball mode is off, or the squared distance exceeds 1600 (40 blocks).
            if (player.m_213877_() || minecraft.f_91074_ == null
                    || minecraft.f_91073_ != player.m_9236_()
                    || !SyncedBallStates.isActive(player.m_20148_())
                    || player.m_20280_(minecraft.f_91074_) > 1600.0) {
                m_119609_();
                return;
            }
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_();
            this.f_119577_ = player.m_20189_();

            // Speed is the horizontal length of the movement against the player's stored prior
            // coordinates; vertical motion is ignored.
            double dx = player.m_20185_() - player.f_19854_;
            double dz = player.m_20189_() - player.f_19856_;
            double speed = Math.sqrt(dx * dx + dz * dz);
            // Rolling needs ground contact (or, for the local player, riding per
            // MachineController), both the m_20069_ and m_20077_ checks false, and speed strictly
            // between 0.008 and 4.0.
            boolean rolling = (player.m_20096_() || player == minecraft.f_91074_
                    && MachineController.isRiding())
                    && !player.m_20069_() && !player.m_20077_()
                    && speed > SILENT_SPEED && speed < 4.0;
            float target = 0;
            if (rolling && groundUnder(player) == ground) {
                // At CRUISE_SPEED the target is 1, half that gives 0.5^0.8 ≈ 0.57, and 1.3 times
                // or more caps at 1.3^0.8 ≈ 1.23.
                target = (float) Math.pow(Mth.m_14008_(speed / BallPhysics.CRUISE_SPEED, 0.0, 1.3), 0.8);
            }
            // Clamping each step to ±0.25 turns level changes into linear fades, e.g. 0 to 1 in
            // four updates.
            level += Mth.m_14036_(target - level, -FADE, FADE);
            this.f_119573_ = level * MAX_VOLUME;
            // Pitch is 0.65 when barely moving, 1.2 at cruise speed, and reaches the 1.9 cap at
            // about 2.27 times cruise.
            this.f_119574_ = (float) Mth.m_14008_(0.65 + 0.55 * speed / BallPhysics.CRUISE_SPEED, 0.6, 1.9);
        }
    }
}
