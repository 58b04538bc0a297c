// Stand-in for Minecraft's BlockEntityRenderer: draws one block entity each frame.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRenderer<T extends BlockEntity> {

    /** Draws the block entity; the pose is at the block's origin. */
    void m_6922_(T blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource buffers,
                 int packedLight, int packedOverlay);

    /** Whether it is drawn even when its block is off screen. */
    default boolean m_5932_(T blockEntity) {
        return false;
    }

    /** How far away, in blocks, it is still drawn. */
    default int m_142163_() {
        return 64;
    }
}
