// Stand-in for Minecraft's LightTexture: packed light values.
package net.minecraft.client.renderer;

public final class LightTexture {

    /** Block light 15 and sky light 15, packed as (block << 4) | (sky << 20). */
    public static final int f_109885_ = 15 << 4 | 15 << 20;
}
