// Stand-in for Minecraft's RenderType: a named draw pipeline with its texture; vertices go to a recording buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** The name and texture are what the host prints; the state shards set nothing. */
public abstract class RenderType extends RenderStateShard {

    /** The block atlas every block model and block sprite is drawn from. */
    static final ResourceLocation BLOCK_ATLAS = new ResourceLocation("minecraft", "textures/atlas/blocks.png");

    private static final RenderType TRANSLUCENT = m_173215_("translucent", DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS, 2097152, true, true, CompositeState.m_110628_()
                    .m_173290_(new TextureStateShard(BLOCK_ATLAS, false, true))
                    .m_110685_(f_110139_).m_110671_(f_110152_).m_110691_(true));

    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    /** A render type from a composite state. */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    /** Translucent blocks, on the block atlas. */
    public static RenderType m_110466_() {
        return TRANSLUCENT;
    }

    /** Cut-out entity parts with the given texture. */
    public static RenderType m_110446_(ResourceLocation texture) {
        return m_173215_("entity_cutout", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, false,
                CompositeState.m_110628_()
                        .m_173290_(new TextureStateShard(texture, false, false))
                        .m_110685_(f_110134_).m_110671_(f_110152_).m_110677_(f_110154_).m_110691_(true));
    }

    // host hook: the render type's name as the game names it.
    public String hostName() {
        return name;
    }

    // host hook: the texture it draws with, if any.
    public Optional<ResourceLocation> hostTexture() {
        return Optional.empty();
    }

    // host hook: the primitive mode.
    public VertexFormat.Mode hostMode() {
        return mode;
    }

    @Override
    public String toString() {
        return name + hostTexture().map(t -> "[" + t + "]").orElse("") + " " + mode + " " + format;
    }

    /** A render type built from a composite state; equal when name, mode and state are equal. */
    static final class CompositeRenderType extends RenderType {
        private final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> { }, () -> { });
            this.state = state;
        }

        @Override
        public Optional<ResourceLocation> hostTexture() {
            return state.texture.hostTexture();
        }
    }

    /** The shards a render type is made of. */
    public static final class CompositeState {
        final EmptyTextureStateShard texture;
        final String description;

        private CompositeState(EmptyTextureStateShard texture, String description) {
            this.texture = texture;
            this.description = description;
        }

        /** A builder with no shards set. */
        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        @Override
        public String toString() {
            return description;
        }

        /** Collects the shards one by one. */
        public static final class CompositeStateBuilder {
            private EmptyTextureStateShard texture = new EmptyTextureStateShard();
            private final StringBuilder description = new StringBuilder();

            private CompositeStateBuilder() {
            }

            private CompositeStateBuilder add(RenderStateShard shard) {
                description.append(description.length() == 0 ? "" : ", ").append(shard);
                return this;
            }

            /** The shader. */
            public CompositeStateBuilder m_173292_(ShaderStateShard shader) {
                return add(shader);
            }

            /** The texture. */
            public CompositeStateBuilder m_173290_(EmptyTextureStateShard texture) {
                this.texture = texture;
                return add(texture);
            }

            /** The transparency. */
            public CompositeStateBuilder m_110685_(TransparencyStateShard transparency) {
                return add(transparency);
            }

            /** The light map. */
            public CompositeStateBuilder m_110671_(LightmapStateShard lightmap) {
                return add(lightmap);
            }

            /** The overlay. */
            public CompositeStateBuilder m_110677_(OverlayStateShard overlay) {
                return add(overlay);
            }

            /** Culling. */
            public CompositeStateBuilder m_110661_(CullStateShard cull) {
                return add(cull);
            }

            /** The write mask. */
            public CompositeStateBuilder m_110687_(WriteMaskStateShard writeMask) {
                return add(writeMask);
            }

            /** Builds the state; the flag says whether it draws an outline. */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(texture, description + (outline ? ", outline" : ""));
            }
        }
    }
}
