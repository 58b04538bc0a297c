// Stand-in for Mojang's NativeImage: a decoded PNG whose size is real and whose upload does nothing.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Decodes with ImageIO so the size is the file's; there is no GPU to upload to. */
public final class NativeImage implements AutoCloseable {

    private final int width;
    private final int height;

    private NativeImage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Reads a PNG. */
    public static NativeImage m_85058_(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) {
            throw new IOException("Could not load image: not a readable PNG");
        }
        return new NativeImage(image.getWidth(), image.getHeight());
    }

    /** Width in pixels. */
    public int m_84982_() {
        return width;
    }

    /** Height in pixels. */
    public int m_85084_() {
        return height;
    }

    /** Upload to the bound texture: nothing is uploaded here. */
    public void m_85013_(int level, int x, int y, int srcX, int srcY, int width, int height,
                         boolean blur, boolean clamp, boolean mipmap, boolean autoClose) {
    }

    @Override
    public void close() {
    }
}
