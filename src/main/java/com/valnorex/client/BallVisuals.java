package com.valnorex.client;

import com.valnorex.ball.BallConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * The ball's rolling, simulated from the player's real movement.
 */
public final class BallVisuals {

    /** Share of the spin kept per tick while airborne. */
    private static final float AIR_SPIN_KEEP = 0.99F;

    /** Longer moves per tick are treated as teleports; no roll follows from them. */
    private static final double MAX_ROLL_DISTANCE = 4.0;

    /**
     * Entries are made on first lookup and removed only by clear().
     */
    private static final Map<UUID, Spin> SPINS = new HashMap<>();
    /**
     * Shared to avoid an allocation per tick; it holds nothing between calls.
     */
    private static final Quaternionf SCRATCH = new Quaternionf();

    private BallVisuals() {
    }

    /**
     * One player's accumulated roll, interpolated between the previous and the current tick.
     */
    public static final class Spin {
        private final Quaternionf previous = new Quaternionf();
        private final Quaternionf current = new Quaternionf();
        private final Vector3f axis = new Vector3f(1.0F, 0.0F, 0.0F);
        private float angle;

        public Quaternionf orientation(float partialTick, Quaternionf target) {
            // Applies this tick's rotation scaled by partialTick on top of previous. With angle
            // 0.2 and partialTick 0.5, that is 0.1 rad past previous.
            return target.rotationAxis(angle * partialTick, axis.x, axis.y, axis.z).mul(previous);
        }

        /** Current spin speed in radians per tick. */
        public float angularSpeed() {
            return angle;
        }
    }

    public static Spin get(UUID playerId) {
        return SPINS.computeIfAbsent(playerId, id -> new Spin());
    }

    static void tick(Player player) {
        var spin = get(player.m_20148_());
        // Must be copied before current changes, or interpolation would start from the new
        // orientation.
        spin.previous.set(spin.current);

        // Only horizontal movement rolls the ball; falling or rising adds no spin.
        double dx = player.m_20185_() - player.f_19854_;
        double dz = player.m_20189_() - player.f_19856_;
        double distance = Math.sqrt(dx * dx + dz * dz);
        boolean touching = player.m_20096_() || player.m_20069_();

        // Zeroing here also stops any airborne spin carried over from before the teleport.
        if (distance > MAX_ROLL_DISTANCE) {
            spin.angle = 0.0F;
        } else if (touching) {
            // Below this, dividing by the distance would give an unstable axis.
            if (distance > 1.0E-4) {
                // Rolling forward about a sideways axis; the angle is the distance over the radius.
                spin.axis.set((float) (dz / distance), 0.0F, (float) -(dx / distance));
                spin.angle = (float) (distance / BallConstants.RADIUS);
            } else {
                spin.angle = 0.0F;
            }
        } else {
            // Airborne: the spin slowly bleeds off instead of stopping at once.
            spin.angle *= AIR_SPIN_KEEP;
        }

        // With no spin, current stays unchanged, so previous equals current and the ball rests.
        if (spin.angle != 0.0F) {
            // The new rotation multiplies from the left, so it turns about the world axis, not the
            // ball's own.
            SCRATCH.rotationAxis(spin.angle, spin.axis.x, spin.axis.y, spin.axis.z)
                    .mul(spin.previous, spin.current);
            // Ticks add up floating-point error; without this the quaternion slowly scales.
            spin.current.normalize();
        }
    }

    static void clear() {
        SPINS.clear();
    }
}
