// Stand-in for Minecraft's SoundInstance: one sound to play, with where and how loud.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {

    /** A fresh random for a sound's variant pick. */
    static RandomSource m_235150_() {
        return RandomSource.m_216327_();
    }

    /** Whether it may start while its volume is 0. */
    default boolean m_7784_() {
        return false;
    }

    // host hook: the sound event's location.
    ResourceLocation hostLocation();

    // host hook: the category it plays in.
    SoundSource hostSource();

    // host hook: the current volume.
    float hostVolume();

    // host hook: the current pitch.
    float hostPitch();

    // host hook: the current position {x, y, z}.
    double[] hostPosition();
}
