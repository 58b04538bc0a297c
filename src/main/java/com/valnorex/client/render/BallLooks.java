package com.valnorex.client.render;

import com.valnorex.ValnoRex;
import com.valnorex.ball.BallType;
import com.google.gson.JsonObject;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.util.GsonHelper;

import org.slf4j.Logger;

/**
 * Reads {@code ball_looks.json} on every resource reload.
 */
public final class BallLooks implements ResourceManagerReloadListener {
    public static final BallLooks INSTANCE = new BallLooks();

    /** The shared halo texture. */
    public static final ResourceLocation HALO = ValnoRex.id("textures/ball/halo.png");

    /** The shared gloss cutout texture; always registered with the ball textures. */
    public static final ResourceLocation GLOSS_CUTOUT = ValnoRex.id("textures/ball/gloss_cutout.png");

    /**
     * Minimum gloss strength at which a glossy ball gets the cutout shine
     * when the file does not choose one.
     */
    private static final float CUTOUT_GLOSS_FROM = 0.6F;

    private static final Logger LOGGER = LogUtils.getLogger();

    private static final ResourceLocation FILE = ValnoRex.id("ball_looks.json");

    private final Map<BallType, BallLook> looks = new EnumMap<>(BallType.class);

    private BallLooks() {
    }

    /** What this ball should look like. Balls without an entry keep the plain skin. */
    public static BallLook get(BallType type) {
        // After any reload every BallType has an entry, so this fallback only matters before the
        // first reload.
        BallLook look = INSTANCE.looks.get(type);
        return look != null ? look : BallLook.plain(skin(type));
    }

    private static ResourceLocation skin(BallType type) {
        return texture(type.id());
    }

    private static ResourceLocation texture(String name) {
        return ValnoRex.id("textures/ball/" + name + ".png");
    }

    @Override
    public void m_6213_(ResourceManager manager) {
        // Cleared first so no look from the previous reload survives.
        looks.clear();

        // An empty object is used when the file cannot be read, so every ball is parsed from an
        // empty entry and drawn plain.
        JsonObject file = new JsonObject();
        try (Reader reader = manager.m_215597_(FILE)) {
            file = GsonHelper.m_13859_(reader);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Could not read {} - all balls will be drawn plain", FILE, e);
        }

        // Every texture the looks use is registered as mipmapped
        Set<ResourceLocation> textures = new LinkedHashSet<>();
        // The set drops duplicates, so a texture shared by several balls is registered once; halo
        // and gloss cutout are always included.
        textures.add(HALO);
        textures.add(GLOSS_CUTOUT);

        for (BallType type : BallType.values()) {
            BallLook look;
            try {
                // A ball missing from the file is parsed from an empty object rather than skipped,
                // so it still gets the defaults.
                look = parse(type, file.has(type.id()) ? GsonHelper.m_13930_(file, type.id()) : new JsonObject(), manager);
            } catch (RuntimeException e) {
                // One broken entry must not cost every ball its look
                LOGGER.error("The look of the ball '{}' in {} is not valid", type.id(), FILE, e);
                // Exceptions from parse end here, such as an unknown base, a mirror without
                // reflection or a bad halo colour.
                look = BallLook.plain(skin(type));
            }
            looks.put(type, look);

            textures.add(look.skin());
            if (look.reflection() != null) {
                textures.add(look.reflection());
            }
            if (look.gloss() != null) {
                textures.add(look.gloss());
            }
            if (look.glowMap() != null) {
                textures.add(look.glowMap());
            }
        }

        TextureManager textureManager = Minecraft.m_91087_().m_91097_();
        for (ResourceLocation texture : textures) {
            // Only replaced when not already a MipmappedTexture, so later reloads keep the
            // existing texture objects.
            if (!(textureManager.m_174786_(texture, null) instanceof MipmappedTexture)) {
                textureManager.m_118495_(texture, new MipmappedTexture(texture));
            }
        }
    }

    private static BallLook parse(BallType type, JsonObject json, ResourceManager manager) {
        // Defaults to "solid"; Locale.ROOT keeps upper-casing independent of the user's locale, so
        // "mirror" always maps to MIRROR.
        BallLook.Base base = BallLook.Base.valueOf(
                GsonHelper.m_13851_(json, "base", "solid").toUpperCase(Locale.ROOT));

        // Names are relative: "chrome" becomes textures/ball/chrome.png through ValnoRex.id.
        ResourceLocation reflection = json.has("reflection") ? texture(GsonHelper.m_13906_(json, "reflection")) : null;
        if (base == BallLook.Base.MIRROR && reflection == null) {
            throw new IllegalArgumentException("a mirror ball needs a reflection");
        }
        ResourceLocation gloss = json.has("gloss") ? texture(GsonHelper.m_13906_(json, "gloss")) : null;

        float glow = GsonHelper.m_13820_(json, "glow", 0.0F);
        // The glow map is not named in the file: it is the ball id plus "_glow", kept only if glow
        // is above 0 and the file exists.
        ResourceLocation glowMap = texture(type.id() + "_glow");
        if (glow <= 0.0F || manager.m_213713_(glowMap).isEmpty()) {
            glowMap = null;
        }

        int haloColor = 0xFFFFFF;
        if (json.has("halo")) {
            // "#FF8800" becomes 0xFF8800; a value above 0x7FFFFFFF such as "FFFFFFFF" throws, and
            // the ball falls back to plain.
            haloColor = Integer.parseInt(GsonHelper.m_13906_(json, "halo").replace("#", ""), 16);
        }

        // Defaults to 1 and is clamped to 0..1, so 1.7 becomes 1 and -0.2 becomes 0; with the
        // default, any gloss texture reaches the 0.6 threshold.
        float glossStrength = clamp(GsonHelper.m_13820_(json, "gloss_strength", 1.0F));

        // The emissive layer is only used together with a glow map
        ResourceLocation emissive = texture(type.id() + "_emissive");
        // Needs both a kept glow map and an existing file named after the ball id plus
        // "_emissive".
        if (glowMap == null || manager.m_213713_(emissive).isEmpty()) {
            emissive = null;
        }

        boolean selfLit = GsonHelper.m_13855_(json, "self_lit", false);

        // An explicit 'shader_gloss' wins; otherwise a strong enough gloss on a
        // ball that is neither a mirror nor self-lit gets the cutout shine.
        BallLook.ShaderGloss shaderGloss = BallLook.ShaderGloss.NONE;
        // An explicit value applies even to mirror or self-lit balls; an unknown name throws.
        if (json.has("shader_gloss")) {
            shaderGloss = BallLook.ShaderGloss.valueOf(
                    GsonHelper.m_13906_(json, "shader_gloss").toUpperCase(Locale.ROOT));
        } else if (gloss != null && base != BallLook.Base.MIRROR && !selfLit && glossStrength >= CUTOUT_GLOSS_FROM) {
            shaderGloss = BallLook.ShaderGloss.CUTOUT;
        }
        if (gloss == null && shaderGloss == BallLook.ShaderGloss.KEEP) {
            // KEEP needs a gloss texture
            shaderGloss = BallLook.ShaderGloss.NONE;
        }

        // halo_strength is read only when "halo" is present, so without a colour the halo stays
        // off.
        return new BallLook(
                base,
                selfLit,
                skin(type),
                reflection,
                gloss,
                glossStrength,
                glowMap,
                clamp(glow),
                haloColor,
                json.has("halo") ? clamp(GsonHelper.m_13820_(json, "halo_strength", 0.0F)) : 0.0F,
                clamp(GsonHelper.m_13820_(json, "pulse", 0.0F)),
                emissive,
                shaderGloss);
    }

    /**
     * Registers a texture as mipmapped unless it already is, and hands it back.
     */
    public static ResourceLocation loaded(ResourceLocation texture) {
        // Same check as the reload loop; the texture is returned so the call can wrap it where it
        // is used.
        TextureManager textureManager = Minecraft.m_91087_().m_91097_();
        if (!(textureManager.m_174786_(texture, null) instanceof MipmappedTexture)) {
            textureManager.m_118495_(texture, new MipmappedTexture(texture));
        }
        return texture;
    }

    private static float clamp(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
