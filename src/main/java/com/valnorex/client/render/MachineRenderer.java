package com.valnorex.client.render;

import com.valnorex.ValnoRex;
import com.valnorex.client.MachineClock;
import com.valnorex.machine.MachineBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.model.data.ModelData;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Draws each machine: the static block model (only for players who may edit markers), plus
 * its animated part — the moving platform's slab, the spinner's rotating bar, the hammer's
 * swinging lever — posed with the machine's clock phase. All moving parts are textured boxes
 * posed with the model matrix.
 */
public class MachineRenderer implements BlockEntityRenderer<MachineBlockEntity> {

    /** Half-section of the hammer's arm. */
    private static final float ARM_HALF = 0.07F;

    /** Half-width of the spinner's standing shaft. */
    private static final float HUB_HALF = 0.14F;

    private static final float PIVOT_HALF = 0.2F;

    private final BlockRenderDispatcher blockRenderer;

    public MachineRenderer(BlockEntityRendererProvider.Context context) {
        this.blockRenderer = context.m_173584_();
    }

    /** The block-atlas sprite {@code block/<name>} of this mod. */
    private static TextureAtlasSprite sprite(String name) {
        return Minecraft.m_91087_().m_91258_(InventoryMenu.f_39692_)
                .apply(ValnoRex.id("block/" + name));
    }

    @Override
    public void m_6922_(MachineBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
                        int packedLight, int packedOverlay) {
        // Only the static model follows the edit permission; the animated parts below are drawn
        // for every player.
        if (LevelMarkerRenderer.isVisibleToLocalPlayer()) {
            BlockState state = be.m_58900_();

            blockRenderer.m_110937_().renderModel(
                    poseStack.m_85850_(),
                    buffer.m_6299_(Sheets.m_110792_()),
                    state,
                    blockRenderer.m_110910_(state),
                    1.0F, 1.0F, 1.0F,
                    LightTexture.f_109885_,
                    OverlayTexture.f_118083_,
                    ModelData.EMPTY,
                    RenderType.m_110466_());
        }

        Level level = be.m_58904_();
        // Without a level no light can be sampled, so the moving parts are skipped, though the
        // static model may already have been drawn.
        if (level == null) return;
        double t = MachineClock.frame(partialTick);
        VertexConsumer consumer = buffer.m_6299_(RenderType.m_110446_(InventoryMenu.f_39692_));
        BlockPos pos = be.m_58899_();

        switch (be.kind()) {
            case MOVING_PLATFORM -> {
                // The platform box is in world coordinates; subtracting the block position makes
                // it local. For example, x 10.2..11.2 at block x 10 becomes 0.2..1.2. Light is
                // still sampled from the world-space box.
                AABB localBox = be.platformBox(t).m_82386_(-pos.m_123341_(), -pos.m_123342_(), -pos.m_123343_());
                int light = lightAt(level, be.platformBox(t).m_82399_());
                TextureAtlasSprite side = sprite("platform_side");
                box(poseStack, consumer, localBox, sprite("platform_top"), side, side, light);
            }
            case SPINNER -> {
                Vec3 hub = be.spinnerHub();
                int light = lightAt(level, hub);
                TextureAtlasSprite metal = sprite("machine_metal");
                // The standing shaft, then the rotating bar at hub height.
                float h = (float)MachineBlockEntity.SPINNER_HEIGHT;
                box(poseStack, consumer,
                    new AABB(0.5 - HUB_HALF, 0.0, 0.5 - HUB_HALF, 0.5 + HUB_HALF, h + 0.2, 0.5 + HUB_HALF),
                    metal, metal, metal, light);
                poseStack.m_85836_();
                poseStack.m_252880_(0.5F, h, 0.5F);
                poseStack.m_252781_(Axis.f_252436_.m_252961_((float)(-be.spinnerAngle(t))));
                // value(0) is the bar's half-length. A value of 1.5 gives a bar 3 long, 0.32 high
                // and 0.4 deep, rotated about the block centre at height 0.45.
                double barLen = be.value(0);
                double barHalfHeight = MachineBlockEntity.SPINNER_HALF_HEIGHT;
                double barHalfThickness = MachineBlockEntity.SPINNER_HALF_THICKNESS;
                TextureAtlasSprite bar = sprite("spinner_bar");
                box(poseStack, consumer,
                    new AABB(-barLen, -barHalfHeight, -barHalfThickness, barLen, barHalfHeight, barHalfThickness),
                    bar, bar, bar, light);
                poseStack.m_85849_();
            }
            case HAMMER -> {
                double swing = be.hammerAngle(t);
                // The same swing value poses the arm and locates the head for lighting, so the
                // head's light follows it through the swing.
                int light = lightAt(level, be.hammerHead(swing));
                Direction facing = be.facing();
                TextureAtlasSprite metal = sprite("machine_metal");
                double reach = be.value(0);
                poseStack.m_85836_();
                poseStack.m_252880_(0.5F, 0.5F, 0.5F);
                // Yaw to the facing direction, then pitch by the swing angle.
                poseStack.m_252781_(Axis.f_252436_.m_252961_(
                        (float)Math.atan2(-facing.m_122431_(), facing.m_122429_())));
                // Order matters: this pitch acts in the already-yawed frame, so the swing follows
                // the facing rather than a fixed world axis.
                poseStack.m_252781_(Axis.f_252403_.m_252961_((float)swing));
                // Pivot block, then the arm down to the head.
                float halfBody = PIVOT_HALF;
                box(poseStack, consumer,
                    new AABB(-halfBody, -halfBody, -0.32F, halfBody, halfBody, 0.32F),
                    metal, metal, metal, light);
                // The arm ends 0.5 above -reach, exactly at the head's top. For example, reach 2
                // gives an arm from 0 to -1.5 and a head from -2.5 to -1.5.
                box(poseStack, consumer,
                    new AABB(-ARM_HALF, -reach + 0.5, -ARM_HALF, ARM_HALF, 0.0, ARM_HALF),
                    metal, metal, metal, light);
                // Hammer head, with its own texture on the striking ends.
                float headHalfXZ = 0.5F;
                float headHalfHeight = 0.5F;
                TextureAtlasSprite hammerHead = sprite("hammer_head");
                TextureAtlasSprite hammerFace = sprite("hammer_face");
                // The head is 1 wide on x, 1.5 deep on z (±0.75) and 1 tall; hammerFace goes on
                // the two x ends.
                box(poseStack, consumer,
                    new AABB(
                        -headHalfXZ, -reach - headHalfHeight, -headHalfXZ * 1.5F,
                        headHalfXZ, -reach + headHalfHeight, headHalfXZ * 1.5F),
                    hammerHead, hammerHead, hammerFace, light);
                poseStack.m_85849_();
            }
            default -> {}
        }
    }

    /**
     * Light comes from the block containing the point, so a moving part is lit where it currently
     * is, not at the machine's own block.
     */
    private static int lightAt(Level level, Vec3 point) {
        return LevelRenderer.m_109541_(level, BlockPos.m_274446_(point));
    }

    /**
     * An axis-aligned box in the current pose, all six faces drawn as quads: {@code top} on
     * the top and bottom, {@code sides} on the z walls, {@code ends} on the x ends. Faces
     * longer than a block repeat their texture per block.
     */
    private static void box(PoseStack pose, VertexConsumer consumer, AABB box,
                            TextureAtlasSprite top, TextureAtlasSprite sides, TextureAtlasSprite ends,
                            int light) {
        Matrix4f m = pose.m_85850_().m_252922_();
        Matrix3f n = pose.m_85850_().m_252943_();
        float x0 = (float)box.f_82288_, y0 = (float)box.f_82289_, z0 = (float)box.f_82290_;
        float x1 = (float)box.f_82291_, y1 = (float)box.f_82292_, z1 = (float)box.f_82293_;
        // top / bottom
        face(consumer, m, n, top,  light, 0, 1, 0, x0, y1, z0, 0, 0, z1 - z0, x1 - x0, 0, 0);
        face(consumer, m, n, top,  light, 0, -1, 0, x0, y0, z0, x1 - x0, 0, 0, 0, 0, z1 - z0);
        // -z / +z walls — u along X, v up the box height
        face(consumer, m, n, sides, light, 0, 0, -1, x1, y0, z0, x0 - x1, 0, 0, 0, y1 - y0, 0);
        face(consumer, m, n, sides, light, 0, 0, 1, x0, y0, z1, x1 - x0, 0, 0, 0, y1 - y0, 0);
        // -x / +x ends — u along Z, v up the box height
        face(consumer, m, n, ends, light, -1, 0, 0, x0, y0, z0, 0, 0, z1 - z0, 0, y1 - y0, 0);
        face(consumer, m, n, ends, light, 1, 0, 0, x1, y0, z1, 0, 0, z0 - z1, 0, y1 - y0, 0);
    }

    /** One face: a corner, two edge vectors and the normal; the texture repeats once per block. */
    private static void face(VertexConsumer consumer, Matrix4f m, Matrix3f n, TextureAtlasSprite sprite, int light,
                             float nx, float ny, float nz,
                             float ox, float oy, float oz,
                             float ux, float uy, float uz,
                             float vx, float vy, float vz) {
        float ulen = (float)Math.sqrt(ux * ux + uy * uy + uz * uz);
        float vlen = (float)Math.sqrt(vx * vx + vy * vy + vz * vz);
        // split the face into 1-block cells so the texture tiles instead of stretching
        int uCells = Math.max(1, (int)Math.ceil(ulen - 0.001F));
        int vCells = Math.max(1, (int)Math.ceil(vlen - 0.001F));
        for (int cu = 0; cu < uCells; cu++) {
            float u0 = cu / (float)uCells, u1 = (cu + 1) / (float)uCells;
            for (int cv = 0; cv < vCells; cv++) {
                float w0 = cv / (float)vCells, w1 = (cv + 1) / (float)vCells;
                float minU = sprite.m_118367_(0.0d);
                // Cells are equal, so each samples the same sub-rectangle of 16 × cell length,
                // capped at 16. For example, a 2.5 edge in 3 cells gives 13.33 per cell, not two
                // full tiles and a half.
                float maxU = sprite.m_118367_(Math.min(16d, 16d * ulen / uCells));
                float minV = sprite.m_118393_(0.0d);
                float maxV = sprite.m_118393_(Math.min(16d, 16d * vlen / vCells));
                // Corners run origin, +u, +u+v, +v. v is flipped, with maxV at the origin edge, so
                // the sprite's top sits at the far end of the v edge, which is up the walls.
                vertex(consumer, m, n, ox + ux * u0 + vx * w0, oy + uy * u0 + vy * w0, oz + uz * u0 + vz * w0, minU, maxV, light, nx, ny, nz);
                vertex(consumer, m, n, ox + ux * u1 + vx * w0, oy + uy * u1 + vy * w0, oz + uz * u1 + vz * w0, maxU, maxV, light, nx, ny, nz);
                vertex(consumer, m, n, ox + ux * u1 + vx * w1, oy + uy * u1 + vy * w1, oz + uz * u1 + vz * w1, maxU, minV, light, nx, ny, nz);
                vertex(consumer, m, n, ox + ux * u0 + vx * w1, oy + uy * u0 + vy * w1, oz + uz * u0 + vz * w1, minU, minV, light, nx, ny, nz);
            }
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f m, Matrix3f n,
                               float x, float y, float z, float u, float v, int light, float nx, float ny, float nz) {
        consumer.m_252986_(m, x, y, z).m_6122_(255, 255, 255, 255).m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(light).m_252939_(n, nx, ny, nz).m_5752_();
    }

    @Override
    public boolean m_5932_(MachineBlockEntity be) {
        return true;
    }

    @Override
    public int m_142163_() {
        return 128;
    }
}
