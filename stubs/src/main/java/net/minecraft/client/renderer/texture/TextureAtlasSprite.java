// Stand-in for Minecraft's TextureAtlasSprite: a 16x16 slot on an atlas with its UV range.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sprites sit in 16x16 slots of a 1024x1024 atlas in the order they are first asked for. A sprite
 * whose textures/NAME.png is not among the resources logs a warning once (the game's own,
 * namespace minecraft, count as present).
 */
public class TextureAtlasSprite {

    private static final Logger LOGGER = LoggerFactory.getLogger(TextureAtlasSprite.class);
    private static final int SLOTS_PER_ROW = 64;
    private static final Map<ResourceLocation, Map<ResourceLocation, TextureAtlasSprite>> ATLASES = new HashMap<>();

    private final float u0;
    private final float u1;
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(ResourceLocation atlas, ResourceLocation name, float u0, float u1, float v0, float v1) {
        this.u0 = u0;
        this.u1 = u1;
        this.v0 = v0;
        this.v1 = v1;
    }

    /** U at a position 0..16 across the sprite. */
    public float m_118367_(double offset) {
        return u0 + (u1 - u0) * (float) offset / 16.0F;
    }

    /** V at a position 0..16 down the sprite. */
    public float m_118393_(double offset) {
        return v0 + (v1 - v0) * (float) offset / 16.0F;
    }

    // host hook: the lookup Minecraft.m_91258_(atlas) hands out; sprites are made on first request.
    public static Function<ResourceLocation, TextureAtlasSprite> hostAtlas(ResourceLocation atlas,
                                                                         ResourceManager resources) {
        return name -> {
            Map<ResourceLocation, TextureAtlasSprite> sprites = ATLASES.computeIfAbsent(atlas, a -> new HashMap<>());
            TextureAtlasSprite sprite = sprites.get(name);
            if (sprite == null) {
                ResourceLocation file = new ResourceLocation(name.m_135827_(), "textures/" + name.m_135815_() + ".png");
                if (!name.m_135827_().equals("minecraft") && resources.m_213713_(file).isEmpty()) {
                    LOGGER.warn("Missing texture for sprite {} on atlas {}: {} is not among the resources", name, atlas, file);
                }
                int slot = sprites.size();
                float size = 1.0F / SLOTS_PER_ROW;
                float u = slot % SLOTS_PER_ROW * size;
                float v = slot / SLOTS_PER_ROW * size;
                sprite = new TextureAtlasSprite(atlas, name, u, u + size, v, v + size);
                sprites.put(name, sprite);
            }
            return sprite;
        };
    }
}
