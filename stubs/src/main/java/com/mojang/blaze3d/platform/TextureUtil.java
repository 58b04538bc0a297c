// Stand-in for Mojang's TextureUtil: texture storage set-up, a no-op without GL.
package com.mojang.blaze3d.platform;

public final class TextureUtil {

    /** Allocates storage for every mip level; nothing to allocate here. */
    public static void prepareImage(int id, int mipLevel, int width, int height) {
    }
}
