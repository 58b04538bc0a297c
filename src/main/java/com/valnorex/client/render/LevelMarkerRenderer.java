package com.valnorex.client.render;

import com.valnorex.level.block.LevelMarkerBlock;
import com.valnorex.level.block.NewLevelBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix4f;

/**
 * Block entity renderer for {@link LevelMarkerBlock}: the block model plus a floating text
 * label. Both are drawn only when the local player may edit the marker; the label shows the
 * stamped level number, or an "unset" prompt on a marker that has none yet.
 */
public class LevelMarkerRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {

    /** Height above the block's origin for the label. */
    private static final float LABEL_HEIGHT = 1.3F;

    /** Text scale of the label. */
    private static final float LABEL_SCALE = 0.03F;

    /** White — for a marker carrying a level number. */
    private static final int COLOR_LABEL = 0xFFFFFFFF;

    /** Light red (#FF7070) — for a marker without a level number yet. */
    private static final int COLOR_LABEL_UNSET = 0xFFFF7070;

    /** Draws the marker's block model through vanilla's model pipeline. */
    private final BlockRenderDispatcher blockRenderer;

    private final EntityRenderDispatcher entityRenderer;

    private final Font font;

    public LevelMarkerRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.m_173584_();
        this.entityRenderer = context.m_234446_();
        this.font = context.m_173586_();
    }

    /**
     * Whether the marker should be drawn for the local player — true only when they may
     * edit it.
     */
    public static boolean isVisibleToLocalPlayer() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        return player != null && LevelMarkerBlock.canEdit(player);
    }

    @Override
    public void m_6922_(T be, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay) {
        // This check comes first, so a player who may not edit sees neither the block model nor
        // the label.
        if (!isVisibleToLocalPlayer()) return;

        BlockState state = be.m_58900_();

        blockRenderer.m_110937_().renderModel(
                poseStack.m_85850_(),
                buffer.m_6299_(Sheets.m_110792_()),
                state,
                blockRenderer.m_110910_(state),
                1.0F,
                1.0F,
                1.0F,
                LightTexture.f_109885_,
                OverlayTexture.f_118083_,
                ModelData.EMPTY,
                RenderType.m_110466_());

        // The model is drawn for any block entity this renderer is bound to; only a
        // NewLevelBlockEntity also gets a label.
        if (!(be instanceof NewLevelBlockEntity marker)) return;

        int levelNumber = marker.getLevelNumber();
        // A level number of zero or below counts as unset. For example, 3 gives the numbered label
        // in white, and 0 gives the unset prompt in light red. The same test picks the colour.
        Component label = levelNumber > 0
                ? Component.m_237110_("block.valnorex.new_level_block.label", levelNumber)
                : Component.m_237115_("block.valnorex.new_level_block.label_unset");
        renderLabel(label, levelNumber > 0 ? COLOR_LABEL : COLOR_LABEL_UNSET, poseStack, buffer);
    }

    private void renderLabel(Component label, int textColor, PoseStack poseStack, MultiBufferSource buffer) {
        poseStack.m_85836_();
        // Centres the label over the block, half a block in on x and z and LABEL_HEIGHT (1.3) up.
        poseStack.m_252880_(0.5F, LABEL_HEIGHT, 0.5F);
        poseStack.m_252781_(entityRenderer.m_253208_()); // face the camera
        // The first two factors are negated so the text reads upright and unmirrored once turned
        // to the camera.
        poseStack.m_85841_(-LABEL_SCALE, -LABEL_SCALE, LABEL_SCALE);

        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // Starting at minus half of the measured label keeps the text centred. For example, a
        // label measuring 40 starts at -20.
        float x = -font.m_92852_(label) / 2.0F;
        // The fraction returned for 0.35 is scaled to 0..255, truncated and moved into the top
        // byte, leaving the colour bits zero. A fraction of 0.35 gives 89, which is 0x59000000.
        int backgroundColor = (int) (Minecraft.m_91087_().f_91066_.m_92141_(0.35F) * 255) << 24;

        font.m_272077_(
                label,
                x,
                0.0F,
                textColor,
                false,
                matrix,
                buffer,
                Font.DisplayMode.NORMAL,
                backgroundColor,
                LightTexture.f_109885_);
        poseStack.m_85849_();
    }

    @Override
    public int m_142163_() {
        return 160;
    }
}
