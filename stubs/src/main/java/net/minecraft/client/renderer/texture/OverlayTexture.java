// Stand-in for Minecraft's OverlayTexture: packing of the overlay (white flash / red hurt tint) coordinates.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {

    /** No overlay: u 0, v 10. */
    public static final int f_118083_ = m_118093_(0, 10);

    /** u from the white flash amount, 0..1 to 0..15. */
    public static int m_118088_(float whiteFlash) {
        return (int) (whiteFlash * 15.0F);
    }

    /** v: the red hurt row (3) or the plain row (10). */
    public static int m_118096_(boolean hurt) {
        return hurt ? 3 : 10;
    }

    /** Packs u in the low and v in the high 16 bits. */
    public static int m_118093_(int u, int v) {
        return u | v << 16;
    }
}
