// Stand-in for Minecraft's PostPass: one program of a post chain, from one target to another.
package net.minecraft.client.renderer;

import java.io.IOException;

import net.minecraft.server.packs.resources.ResourceManager;

/** Running the pass draws nothing; the uniforms set on its program are recorded by Uniform. */
public class PostPass implements AutoCloseable {

    private final EffectInstance effect;
    private final String inTarget;
    private final String outTarget;

    public PostPass(ResourceManager resources, String name, String inTarget, String outTarget) throws IOException {
        this.effect = new EffectInstance(resources, name);
        this.inTarget = inTarget;
        this.outTarget = outTarget;
    }

    /** The pass's program. */
    public EffectInstance m_110074_() {
        return effect;
    }

    @Override
    public String toString() {
        return effect.hostName() + " (" + inTarget + " -> " + outTarget + ") " + effect.hostUniforms().values();
    }

    @Override
    public void close() {
        effect.close();
    }
}
