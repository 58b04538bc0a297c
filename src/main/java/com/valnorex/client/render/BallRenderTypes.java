/*
 * Builds the RenderTypes that draw ball textures in three families: an opaque body, a translucent
 * body and a self-lit layer. Each family is a function passed through Util.m_143821_ and keyed on
 * the pair of texture and vertex mode, and the public methods turn a triangles flag into that mode
 * before the lookup, so equal arguments return the same RenderType.
 */
package com.valnorex.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.BiFunction;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * Render types for drawing balls with a given texture, cached per texture
 * and vertex mode.
 */
public final class BallRenderTypes extends RenderType {
    /**
     * Buffer size handed to m_173215_ by all three families, whatever the texture or mode.
     */
    private static final int BUFFER_SIZE = 8192;

    private static final BiFunction<ResourceLocation, VertexFormat.Mode, RenderType> SOLID =
            Util.m_143821_((texture, mode) -> {
        // The translucent chain below repeats this one step for step and swaps only the shader
        // (f_173114_ here) and the transparency shard (f_110134_ here).
        RenderType.CompositeState state = RenderType.CompositeState.m_110628_()
                .m_173292_(f_173114_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, true, true))
                .m_110685_(f_110134_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110661_(f_110110_)
                .m_110691_(true);
        // The name is fixed while texture and mode vary, so the cache key, not the name, tells
        // these types apart; affectsCrumbling is true and sortOnUpload false, in the constructor's
        // parameter order.
        return m_173215_("valnorex_ball_solid", DefaultVertexFormat.f_85812_, mode, BUFFER_SIZE, true, false, state);
    });

    private static final BiFunction<ResourceLocation, VertexFormat.Mode, RenderType> TRANSLUCENT =
            Util.m_143821_((texture, mode) -> {
        RenderType.CompositeState state = RenderType.CompositeState.m_110628_()
                .m_173292_(f_173066_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, true, true))
                .m_110685_(f_110139_)
                .m_110671_(f_110152_)
                .m_110677_(f_110154_)
                .m_110661_(f_110110_)
                .m_110691_(true);
        // Only quad buffers are sorted on upload
        return m_173215_("valnorex_ball_translucent", DefaultVertexFormat.f_85812_, mode, BUFFER_SIZE, true, mode == VertexFormat.Mode.QUADS, state);
    });

    private static final BiFunction<ResourceLocation, VertexFormat.Mode, RenderType> LIGHT =
            Util.m_143821_((texture, mode) -> {
        // Unlike the body types, this chain has no m_110671_ or m_110677_ step, adds
        // m_110687_(f_110115_) and passes false to m_110691_, so it differs in more than its
        // shader.
        RenderType.CompositeState state = RenderType.CompositeState.m_110628_()
                .m_173292_(f_173073_)
                .m_173290_(new RenderStateShard.TextureStateShard(texture, true, true))
                .m_110685_(f_110136_)
                .m_110661_(f_110110_)
                .m_110687_(f_110115_)
                .m_110691_(false);
        // Both flags are false here, and the name is the string eyes rather than one starting with
        // valnorex.
        return m_173215_("eyes", DefaultVertexFormat.f_85812_, mode, BUFFER_SIZE, false, false, state);
    });

    private BallRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload,
                            Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }

    /**
     * @param triangles whether the vertex buffer consists of triangles
     */
    private static VertexFormat.Mode mode(boolean triangles) {
        // The mode is part of the cache key, so asking for the same texture with and without
        // triangles yields two separate RenderTypes.
        return triangles ? VertexFormat.Mode.TRIANGLES : VertexFormat.Mode.QUADS;
    }

    public static RenderType solid(ResourceLocation texture, boolean triangles) {
        return SOLID.apply(texture, mode(triangles));
    }

    public static RenderType translucent(ResourceLocation texture, boolean triangles) {
        return TRANSLUCENT.apply(texture, mode(triangles));
    }

    /**
     * The self-lit layer drawn over the body, using the eyes shader.
     */
    public static RenderType light(ResourceLocation texture, boolean triangles) {
        return LIGHT.apply(texture, mode(triangles));
    }
}
