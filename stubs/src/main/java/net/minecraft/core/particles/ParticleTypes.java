// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns (never drawn).
package net.minecraft.core.particles;

public final class ParticleTypes {

    public static final SimpleParticleType f_123759_ = new SimpleParticleType();
    public static final SimpleParticleType f_123796_ = new SimpleParticleType();
    public static final SimpleParticleType f_123797_ = new SimpleParticleType();
    public static final SimpleParticleType f_123810_ = new SimpleParticleType();
}
