// Stand-in for Minecraft's LevelRenderer: light lookup for drawing and the "rebuild everything" call.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Nothing is drawn; it counts the rebuild requests the mod makes. */
public class LevelRenderer {

    private int rebuilds;

    public LevelRenderer() {
    }

    /**
     * Packed light at a position. The stand-in world has no lighting engine: open sky everywhere
     * (sky light 15) and no light-emitting blocks (block light 0).
     */
    public static int m_109541_(Level level, BlockPos pos) {
        return 15 << 20;
    }

    /** Rebuilds every chunk's geometry; here it only counts the request. */
    public void m_109826_() {
        rebuilds++;
    }

    // host hook: how many full rebuilds the mod asked for.
    public int hostRebuilds() {
        return rebuilds;
    }
}
