// Stand-in for Minecraft's LevelRenderer: light lookup for drawing and the "rebuild everything" call.
package net.minecraft.client.renderer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Nothing is drawn. */
public class LevelRenderer {

    public LevelRenderer() {
    }

    /**
     * Packed light at a position. The stand-in world has no lighting engine: open sky everywhere
     * (sky light 15) and no light-emitting blocks (block light 0).
     */
    public static int m_109541_(Level level, BlockPos pos) {
        return 15 << 20;
    }

    /** Rebuilds every chunk's geometry; nothing to rebuild here. */
    public void m_109826_() {
    }
}
