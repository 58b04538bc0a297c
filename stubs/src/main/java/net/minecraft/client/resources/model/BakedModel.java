// Stand-in for Minecraft's BakedModel: the model of a block state, here a full cube.
package net.minecraft.client.resources.model;

import net.minecraft.world.level.block.state.BlockState;

/** Block models are not baked from json here; every block state draws as a unit cube. */
public class BakedModel {

    public BakedModel(BlockState state) {
    }
}
