package com.valnorex.client.render;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

/**
 * How one ball type is drawn, read from {@code ball_looks.json}.
 * A ball without an entry keeps its plain skin.
 *
 * @param base a solid body, a translucent one, or a mirror
 * @param selfLit whether the ball is drawn undimmed
 * @param skin the ball's own texture
 * @param reflection matcap the skin is mirrored into, or {@code null}
 * @param gloss shine matcap, or {@code null}
 * @param glossStrength how much gloss is added
 * @param glowMap the map telling which parts glow, or {@code null}
 * @param glow how much it glows
 * @param haloColor colour of the halo, RGB
 * @param haloStrength how strong the halo is, 0 = none
 * @param pulse how much the glow pulses, 0 = constant
 * @param emissive the emissive layer, or {@code null}
 * @param shaderGloss what the sphere shader does with the shine
 */
public record BallLook(
        Base base,
        boolean selfLit,
        ResourceLocation skin,
        @Nullable ResourceLocation reflection,
        @Nullable ResourceLocation gloss,
        float glossStrength,
        @Nullable ResourceLocation glowMap,
        float glow,
        int haloColor,
        float haloStrength,
        float pulse,
        @Nullable ResourceLocation emissive,
        ShaderGloss shaderGloss
) {
    /**
     * Parsed from the file's "base" by upper-casing, so renaming a constant changes which values
     * the file accepts.
     */
    public enum Base {
        SOLID, TRANSLUCENT, MIRROR
    }

    /**
     * What the sphere shader does with the shine. Set explicitly in the file
     * or derived from the rest of the look when it is parsed.
     */
    public enum ShaderGloss {
        /**
         * Read from "shader_gloss" the same way; KEEP becomes NONE when the look has no gloss
         * texture.
         */
        NONE,
        CUTOUT,
        KEEP
    }

    /** The plain look a ball keeps while it is not in the file. */
    public static BallLook plain(ResourceLocation skin) {
        // All strengths are 0, so hasGloss, hasGlow and hasHalo are false for a plain look and the
        // white halo colour goes unused.
        return new BallLook(Base.SOLID, false, skin, null, null, 0.0F,
                null, 0.0F, 0xFFFFFF, 0.0F, 0.0F, null, ShaderGloss.NONE);
    }

    public boolean hasGloss() {
        // A gloss texture at strength 0 counts as no gloss, and so does a strength without a
        // texture.
        return gloss != null && glossStrength > 0.0F;
    }

    public boolean hasGlow() {
        return glowMap != null && glow > 0.0F;
    }

    public boolean hasHalo() {
        // Only the strength decides; haloColor is ignored at 0.
        return haloStrength > 0.0F;
    }
}
