package com.valnorex.client.render;

import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.platform.TextureUtil;

import java.io.IOException;
import java.io.InputStream;

import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;

import org.lwjgl.opengl.EXTTextureFilterAnisotropic;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL30;

/**
 * An {@link net.minecraft.client.renderer.texture.AbstractTexture} that uploads its
 * PNG with a mip chain and, where supported, anisotropic filtering — vanilla block
 * textures get this from the atlas, a standalone texture gets it here.
 */
public final class MipmappedTexture extends AbstractTexture {
    /** The smallest mip level size to generate, in pixels. */
    private static final int SMALLEST = 8;
    /** Anisotropic filtering level, capped by what the driver supports. */
    private static final float ANISOTROPY = 4.0F;

    private final ResourceLocation location;

    public MipmappedTexture(ResourceLocation location) {
        this.location = location;
    }

    @Override
    public void m_6704_(ResourceManager resources) throws IOException {
        try (InputStream stream = resources.m_215595_(location);
             NativeImage image = NativeImage.m_85058_(stream)) {
            int width = image.m_84982_(), height = image.m_85084_();
            // The smaller side is divided by SMALLEST and floored at 1, so the argument is never
            // zero. A result of 0 means a single level, with no mip generation or anisotropy
            // below.
            int mips = Math.max(0, Mth.m_14173_(Math.max(1, Math.min(width, height) / SMALLEST)));
            // Storage for every mip level is set up before the base image is uploaded into level
            // 0.
            TextureUtil.prepareImage(m_117963_(), mips, width, height);
            image.m_85013_(0, 0, 0, 0, 0, width, height, true, false, mips > 0, false);
            if (mips > 0) {
                // This acts on the texture currently bound to GL_TEXTURE_2D, filling every level
                // below 0 from the base image.
                GL30.glGenerateMipmap(GL11.GL_TEXTURE_2D);
                // Anisotropy is an extension — probe for it rather than assume.
                if (GL.getCapabilities().GL_EXT_texture_filter_anisotropic) {
                    float maxAniso = GL11.glGetFloat(EXTTextureFilterAnisotropic.GL_MAX_TEXTURE_MAX_ANISOTROPY_EXT);
                    // Requests 4x, lowered to the driver's maximum; a driver reporting 2 gets 2.
                    GL11.glTexParameterf(GL11.GL_TEXTURE_2D,
                            EXTTextureFilterAnisotropic.GL_TEXTURE_MAX_ANISOTROPY_EXT, Math.min(ANISOTROPY, maxAniso));
                }
            }
        }
    }
}
