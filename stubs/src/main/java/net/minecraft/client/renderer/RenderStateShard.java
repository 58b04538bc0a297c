// Stand-in for Minecraft's RenderStateShard: named pieces of GL state that make up a render type.
package net.minecraft.client.renderer;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Each shard is only a name here (plus a texture for texture shards); none sets any GL state. */
public abstract class RenderStateShard {

    protected static final ShaderStateShard f_173114_ = new ShaderStateShard("rendertype_entity_solid");
    protected static final ShaderStateShard f_173066_ = new ShaderStateShard("rendertype_entity_translucent");
    protected static final ShaderStateShard f_173073_ = new ShaderStateShard("rendertype_eyes");

    protected static final TransparencyStateShard f_110134_ = new TransparencyStateShard("no_transparency");
    protected static final TransparencyStateShard f_110136_ = new TransparencyStateShard("additive_transparency");
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency");

    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final LightmapStateShard f_110152_ = new LightmapStateShard(true);
    protected static final OverlayStateShard f_110154_ = new OverlayStateShard(true);
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);

    protected final String name;

    /** The set-up and clear actions would switch GL state; with no GL they are not kept. */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** A shader program, by name. */
    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(String program) {
            super("shader[" + program + "]", () -> { }, () -> { });
        }
    }

    /** How the colour is blended. */
    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name) {
            super(name, () -> { }, () -> { });
        }
    }

    /** Whether back faces are culled. */
    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) {
            super(cull ? "cull" : "no_cull", () -> { }, () -> { });
        }
    }

    /** Whether the light map is used. */
    public static class LightmapStateShard extends RenderStateShard {
        public LightmapStateShard(boolean lightmap) {
            super(lightmap ? "lightmap" : "no_lightmap", () -> { }, () -> { });
        }
    }

    /** Whether the overlay (hurt flash) texture is used. */
    public static class OverlayStateShard extends RenderStateShard {
        public OverlayStateShard(boolean overlay) {
            super(overlay ? "overlay" : "no_overlay", () -> { }, () -> { });
        }
    }

    /** Which buffers are written. */
    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) {
            super("write_mask[color=" + color + ",depth=" + depth + "]", () -> { }, () -> { });
        }
    }

    /** No texture, and the base of the texture shard. */
    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard() {
            super("no_texture", () -> { }, () -> { });
        }

        EmptyTextureStateShard(String name) {
            super(name, () -> { }, () -> { });
        }

        // host hook: the texture this shard binds, if any.
        public Optional<ResourceLocation> hostTexture() {
            return Optional.empty();
        }
    }

    /** One texture, with its blur and mipmap flags. */
    public static class TextureStateShard extends EmptyTextureStateShard {
        private final ResourceLocation texture;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]");
            this.texture = texture;
        }

        @Override
        public Optional<ResourceLocation> hostTexture() {
            return Optional.of(texture);
        }
    }
}
