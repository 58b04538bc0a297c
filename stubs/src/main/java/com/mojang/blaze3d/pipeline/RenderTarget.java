// Stand-in for Mojang's RenderTarget: a framebuffer; binding it does nothing.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {

    public RenderTarget() {
    }

    /** Binds it for writing; nothing to bind without GL. */
    public void m_83947_(boolean setViewport) {
    }
}
