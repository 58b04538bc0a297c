// Stand-in for Mojang's RenderTarget: a framebuffer that only counts how often it is bound.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {

    private int binds;

    public RenderTarget() {
    }

    /** Binds it for writing; nothing to bind without GL. */
    public void m_83947_(boolean setViewport) {
        binds++;
    }

    // host hook: how many times the mod bound this target for writing.
    public int hostBinds() {
        return binds;
    }
}
