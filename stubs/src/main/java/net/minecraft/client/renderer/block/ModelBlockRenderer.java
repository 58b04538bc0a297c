// Stand-in for Minecraft's ModelBlockRenderer: writes a block model's quads into a vertex consumer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

/** Models are unit cubes here: six quads, tinted and lit as asked, UVs spanning 0..1. */
public class ModelBlockRenderer {

    /** Each face: normal, then four corners (x, y, z) in counter-clockwise order seen from outside. */
    private static final float[][] FACES = {
            {0, -1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 1, 0, 1},
            {0, 1, 0, 0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
            {0, 0, -1, 1, 1, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0},
            {0, 0, 1, 0, 1, 1, 0, 0, 1, 1, 0, 1, 1, 1, 1},
            {-1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 1, 1},
            {1, 0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 0, 1, 1, 0}
    };
    private static final float[][] UV = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

    /** Draws the model with the given tint, light and overlay (the Forge overload with model data and render type). */
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model,
                            float red, float green, float blue, int light, int overlay,
                            ModelData modelData, RenderType renderType) {
        int r = (int) (red * 255F);
        int g = (int) (green * 255F);
        int b = (int) (blue * 255F);
        for (float[] face : FACES) {
            for (int corner = 0; corner < 4; corner++) {
                consumer.m_252986_(pose.m_252922_(), face[3 + corner * 3], face[4 + corner * 3], face[5 + corner * 3])
                        .m_6122_(r, g, b, 255)
                        .m_7421_(UV[corner][0], UV[corner][1])
                        .m_86008_(overlay)
                        .m_85969_(light)
                        .m_252939_(pose.m_252943_(), face[0], face[1], face[2])
                        .m_5752_();
            }
        }
    }
}
