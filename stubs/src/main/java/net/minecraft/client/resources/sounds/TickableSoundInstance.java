// Stand-in for Minecraft's TickableSoundInstance: a sound updated every tick until it stops itself.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {

    /** Whether it has stopped. */
    boolean m_7801_();

    /** Per-tick update. */
    void m_7788_();
}
