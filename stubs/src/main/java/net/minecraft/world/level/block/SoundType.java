// Stand-in for Minecraft's SoundType: the sounds a block makes when stepped on, hit or fallen on.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {

    /** GRASS: soft ground, for the rolling sounds. */
    public static final SoundType f_56740_ = of("grass");
    /** STONE */
    public static final SoundType f_56742_ = of("stone");
    /** METAL */
    public static final SoundType f_56743_ = of("metal");
    /** GLASS */
    public static final SoundType f_56744_ = of("glass");

    private final float pitch;
    private final SoundEvent stepSound;
    private final SoundEvent hitSound;
    private final SoundEvent fallSound;

    /**
     * Drops the volume argument and keeps no break or place sound, unlike Minecraft, whose sound
     * type stores and returns all of them.
     */
    public SoundType(float volume, float pitch, SoundEvent stepSound, SoundEvent hitSound, SoundEvent fallSound) {
        this.pitch = pitch;
        this.stepSound = stepSound;
        this.hitSound = hitSound;
        this.fallSound = fallSound;
    }

    private static SoundType of(String material) {
        return new SoundType(1.0F, 1.0F, sound(material, "step"), sound(material, "hit"), sound(material, "fall"));
    }

    private static SoundEvent sound(String material, String action) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", "block." + material + "." + action));
    }

    /** getPitch */
    public float m_56774_() {
        return pitch;
    }

    /** getStepSound */
    public SoundEvent m_56776_() {
        return stepSound;
    }

    /** getHitSound */
    public SoundEvent m_56778_() {
        return hitSound;
    }

    /** getFallSound */
    public SoundEvent m_56779_() {
        return fallSound;
    }
}
