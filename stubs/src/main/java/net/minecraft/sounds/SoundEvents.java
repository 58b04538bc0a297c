// Stand-in for Minecraft's SoundEvents: the game sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

/**
 * The game's own sounds are not among this stand-in's resources. Each constant gets a
 * "minecraft:" location named after what the mod uses it for, so the host can print which sound
 * played; these names are the stand-in's labels.
 */
public final class SoundEvents {
    /** The click of a GUI button (ball selection); a holder, as sound instances for the UI take one. */
    public static final Holder.Reference<SoundEvent> f_12490_ = Holder.Reference.direct(of("ui.button.click"));
    /** The ball hitting a machine hard. */
    public static final SoundEvent f_12064_ = of("machine.hit");
    /** The ball landing on a machine. */
    public static final SoundEvent f_12068_ = of("machine.land");
    /** Struck by a hammer. */
    public static final SoundEvent f_11668_ = of("machine.hammer.hit");
    /** Struck by a spinner. */
    public static final SoundEvent f_12346_ = of("machine.spinner.hit");
    /** A speed boost pad. */
    public static final SoundEvent f_11932_ = of("pad.speed_boost");
    /** A launch pad. */
    public static final SoundEvent f_12312_ = of("pad.launch");
    /** Returned to a checkpoint. */
    public static final SoundEvent f_11757_ = of("checkpoint.return");
    /** Checkpoint reached (first of two sounds). */
    public static final SoundEvent f_144243_ = of("checkpoint.reached");
    /** Checkpoint reached (second of two sounds). */
    public static final SoundEvent f_11871_ = of("checkpoint.reached.chime");

    private static SoundEvent of(String path) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", path));
    }
}
