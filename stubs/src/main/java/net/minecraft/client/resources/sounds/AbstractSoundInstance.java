// Stand-in for Minecraft's AbstractSoundInstance: the sound's fields that subclasses set directly.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {

    protected final ResourceLocation location;
    protected final SoundSource source;
    /** Volume. */
    protected float f_119573_ = 1.0F;
    /** Pitch. */
    protected float f_119574_ = 1.0F;
    /** Position x. */
    protected double f_119575_;
    /** Position y. */
    protected double f_119576_;
    /** Position z. */
    protected double f_119577_;
    /** Whether it loops. */
    protected boolean f_119578_;
    /** Ticks between loops. */
    protected int f_119579_;

    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this(sound.m_11660_(), source, random);
    }

    /**
     * The random argument is ignored in this stub, whereas the game's class keeps it and uses it
     * to pick which sound variant plays.
     */
    protected AbstractSoundInstance(ResourceLocation location, SoundSource source, RandomSource random) {
        this.location = location;
        this.source = source;
    }

    @Override
    public ResourceLocation hostLocation() {
        return location;
    }

    @Override
    public SoundSource hostSource() {
        return source;
    }

    @Override
    public float hostVolume() {
        return f_119573_;
    }

    @Override
    public float hostPitch() {
        return f_119574_;
    }

    @Override
    public double[] hostPosition() {
        return new double[]{f_119575_, f_119576_, f_119577_};
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
