// Stand-in for Minecraft's Sheets: the render types block-entity models are drawn with.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public final class Sheets {

    private static final RenderType TRANSLUCENT_CULL_BLOCK = RenderType.m_173215_("entity_translucent_cull",
            DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true,
            RenderType.CompositeState.m_110628_()
                    .m_173290_(new RenderStateShard.TextureStateShard(RenderType.BLOCK_ATLAS, false, false))
                    .m_110691_(true));

    /** Translucent, back-face-culled block models on the block atlas. */
    public static RenderType m_110792_() {
        return TRANSLUCENT_CULL_BLOCK;
    }
}
