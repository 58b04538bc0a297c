// Stand-in for Minecraft's TextureManager: the registered textures by location; warns on a missing file.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registering checks that the texture's file is among the resources: a missing one logs a warning
 * and the location gets the missing-texture stand-in, as the game does. A present one is kept
 * without being loaded, since loading means uploading pixels to GL, and no GL call may run here.
 * The game's own textures (namespace minecraft) are not bundled and count as present.
 */
public class TextureManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(TextureManager.class);

    private final ResourceManager resources;
    private final Map<ResourceLocation, AbstractTexture> textures = new LinkedHashMap<>();

    public TextureManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** The texture registered at the location, or the fallback. */
    @Nullable
    public AbstractTexture m_174786_(ResourceLocation location, @Nullable AbstractTexture fallback) {
        return textures.getOrDefault(location, fallback);
    }

    /** Registers a texture at the location. */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        if (!location.m_135827_().equals("minecraft") && resources.m_213713_(location).isEmpty()) {
            LOGGER.warn("Failed to load texture: {} (not among the resources)", location);
            textures.put(location, new MissingTexture());
            return;
        }
        textures.put(location, texture);
    }

    /** What a location whose file is missing shows: the magenta and black checkerboard. */
    private static final class MissingTexture extends AbstractTexture {
        @Override
        public void m_6704_(ResourceManager resources) {
        }
    }
}
