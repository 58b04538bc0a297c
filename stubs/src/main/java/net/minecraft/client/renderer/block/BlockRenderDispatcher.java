// Stand-in for Minecraft's BlockRenderDispatcher: hands out block models and the model renderer.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {

    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BlockRenderDispatcher() {
    }

    /** The renderer that writes a model's quads. */
    public ModelBlockRenderer m_110937_() {
        return modelRenderer;
    }

    /** The model of a block state (a unit cube here). */
    public BakedModel m_110910_(BlockState state) {
        return new BakedModel(state);
    }
}
