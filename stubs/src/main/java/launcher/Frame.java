// The stand-in host's frame: posts the render events in the game's order, runs the mod's renderers
// and overlays, and prints what they drew (nothing is really drawn).
package launcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.NamedGuiOverlay;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

final class Frame {

    /**
     * Every event and renderer gets this fixed partial tick of 1, unlike the game, where it is the
     * elapsed fraction of the current tick and changes each frame.
     */
    private static final float PARTIAL_TICK = 1.0F;

    /** One frame: the world pass, then the HUD and the open screen; prints what the mod drew. */
    static void render(Host host) {
        Minecraft mc = host.mc;
        LocalPlayer player = mc.f_91074_;
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.START, PARTIAL_TICK));
        List<String> out = new ArrayList<>();
        if (player != null && mc.f_91073_ != null) {
            world(host, player, out);
        }
        List<String> hud = gui(host, mc, true);
        MinecraftForge.EVENT_BUS.post(new TickEvent.RenderTickEvent(TickEvent.Phase.END, PARTIAL_TICK));
        for (var sound : mc.m_91106_().hostActive()) {
            if (sound.hostVolume() > 0.0F) {
                out.add(String.format(Locale.ROOT, "hearing %s volume %.2f pitch %.2f", sound.hostLocation(), sound.hostVolume(), sound.hostPitch()));
            }
        }
        for (PostChain.Run run : PostChain.hostDrainRuns()) {
            out.add("post chain " + run.chain() + " passes " + run.passes());
        }
        for (var set : com.mojang.blaze3d.shaders.Uniform.hostDrainSets()) {
            out.add(String.format(Locale.ROOT, "uniform %s.%s = %.3f", set.program(), set.uniform(), set.value()));
        }
        out.addAll(hud);
        out.forEach(line -> Launcher.say("[render] " + line));
    }

    private static void world(Host host, LocalPlayer player, List<String> out) {
        Minecraft mc = host.mc;
        float fovFactor = fovFactor(player);

        CameraType type = mc.f_91066_.m_92176_();
        Camera camera = mc.camera();
        camera.setup(player, !type.m_90612_(), PARTIAL_TICK);
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera, PARTIAL_TICK));
        mc.m_91290_().hostSetCamera(camera.yRot(), camera.xRot());
        // The base field of view is a fixed 70 degrees and the aspect a fixed 854 by 480, unlike
        // the game, which reads both from the options and the window.
        RenderSystem.hostPerspective(70.0F * fovFactor, 854.0F / 480.0F);
        Vec3 eye = camera.m_90583_();
        out.add(String.format(Locale.ROOT, "camera %s at %.2f %.2f %.2f", type, eye.f_82479_, eye.f_82480_, eye.f_82481_));

        MultiBufferSource.BufferSource buffers = MultiBufferSource.m_109898_(new BufferBuilder(256));
        for (AbstractClientPlayer other : mc.f_91073_.m_6907_()) {
            if (other == player && type.m_90612_()) {
                continue;
            }
            PoseStack pose = new PoseStack();
            pose.m_85837_(other.m_20185_() - eye.f_82479_, other.m_20186_() - eye.f_82480_, other.m_20189_() - eye.f_82481_);
            RenderPlayerEvent.Pre event = new RenderPlayerEvent.Pre(other, PARTIAL_TICK, pose, buffers, LightTexture.f_109885_);
            boolean replaced = MinecraftForge.EVENT_BUS.post(event);
            buffers.m_109911_();
            out.add("player " + other.name() + (replaced ? " (drawn by the mod)" : " drawn as a player"));
            describeBatches(out, "  ");
        }
        BlockPos target = lookedAt(player);
        if (target != null) {
            // The hit's point and face are not worked out: nothing the mod does with the hit reads them.
            BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(target), Direction.UP, target, false);
            boolean hidden = MinecraftForge.EVENT_BUS.post(new RenderHighlightEvent.Block(camera, hit, PARTIAL_TICK));
            out.add("outline of the block at " + target.m_123344_() + (hidden ? " hidden" : " drawn"));
        }
        out.add(!type.m_90612_() ? "hand not drawn (third person)"
                : "hand " + (MinecraftForge.EVENT_BUS.post(new RenderHandEvent()) ? "hidden" : "drawn"));
        for (BlockEntity blockEntity : mc.f_91073_.blockEntities()) {
            BlockEntityRenderer<BlockEntity> renderer = Host.renderers.get(blockEntity.m_58903_());
            if (renderer == null) {
                continue;
            }
            PoseStack pose = new PoseStack();
            pose.m_85837_(blockEntity.m_58899_().m_123341_() - eye.f_82479_, blockEntity.m_58899_().m_123342_() - eye.f_82480_,
                    blockEntity.m_58899_().m_123343_() - eye.f_82481_);
            renderer.m_6922_(blockEntity, PARTIAL_TICK, pose, buffers, LightTexture.f_109885_, OverlayTexture.f_118083_);
            buffers.m_109911_();
            int mark = out.size();
            describeBatches(out, "  ");
            if (out.size() > mark) {
                out.add(mark, "block entity " + host.blockName(blockEntity) + " at " + blockEntity.m_58899_().m_123344_());
            }
        }
        int mark = out.size();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), camera, PARTIAL_TICK));
        buffers.m_109911_();
        describeBatches(out, "  ");
        if (out.size() > mark) {
            out.add(mark, "after entities");
        }
        for (Font.Drawn drawn : Font.hostDrainDrawn()) {
            if (drawn.where() == Font.Where.WORLD) {
                out.add(String.format(Locale.ROOT, "label \"%s\" at %.2f %.2f %.2f", drawn.text(), drawn.x(), drawn.y(), drawn.z()));
            }
        }
    }

    /** The block the player's eye looks at within reach (its outline shape, fluids passed through), or null. */
    @Nullable
    private static BlockPos lookedAt(LocalPlayer player) {
        Vec3 look = player.hostLook();
        double reach = player.m_7500_() ? 5.0 : 4.5;
        // Marches along the look in 0.01-block steps and tests whether each point lies inside the
        // outline shape, unlike the game, which clips the ray against the shapes exactly.
        for (double d = 0.0; d <= reach; d += 0.01) {
            Vec3 at = new Vec3(player.m_20185_() + look.f_82479_ * d,
                    player.m_20186_() + player.m_20192_() + look.f_82480_ * d, player.m_20189_() + look.f_82481_ * d);
            BlockPos pos = new BlockPos(Mth.m_14107_(at.f_82479_), Mth.m_14107_(at.f_82480_), Mth.m_14107_(at.f_82481_));
            BlockState state = player.m_9236_().m_8055_(pos);
            if (state.m_60767_()) {
                continue;
            }
            for (AABB part : state.m_60734_().m_5940_(state, player.m_9236_(), pos, CollisionContext.m_82749_()).m_83299_()) {
                if (part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82390_(at)) {
                    return pos;
                }
            }
        }
        return null;
    }

    private static void describeBatches(List<String> out, String indent) {
        for (MultiBufferSource.BufferSource.Batch batch : MultiBufferSource.BufferSource.hostDrainDrawn()) {
            out.add(indent + batch.describe());
        }
    }

    /**
     * The HUD pass (and the open screen): the vanilla overlays the mod lets through, the mod's overlays,
     * the debug lines. Gives the lines to print.
     */
    static List<String> gui(Host host, Minecraft mc, boolean withScreen) {
        List<String> out = new ArrayList<>();
        RenderSystem.hostOrthographic(mc.m_91268_().hostGuiWidth(), mc.m_91268_().hostGuiHeight());
        GuiGraphics graphics = new GuiGraphics();
        Font.hostDrainDrawn();
        if (mc.f_91074_ != null && !mc.f_91066_.f_92062_) {
            int width = mc.m_91268_().hostGuiWidth();
            int height = mc.m_91268_().hostGuiHeight();
            if (!MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Pre(graphics, PARTIAL_TICK))) {
                List<String> hidden = new ArrayList<>();
                List<String> shown = new ArrayList<>();
                for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                    boolean cancelled = MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, PARTIAL_TICK, overlay.type()));
                    (cancelled ? hidden : shown).add(overlay.id().m_135815_());
                }
                out.add("vanilla HUD shown: " + String.join(", ", shown));
                out.add("vanilla HUD hidden: " + (hidden.isEmpty() ? "none" : String.join(", ", hidden)));
                ForgeGui forgeGui = new ForgeGui(mc);
                for (NamedGuiOverlay overlay : Host.overlays.getOverlays()) {
                    if (!MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Pre(graphics, PARTIAL_TICK, overlay))) {
                        overlay.overlay().render(forgeGui, graphics, PARTIAL_TICK, width, height);
                    }
                }
                for (Font.Drawn drawn : Font.hostDrainDrawn()) {
                    out.add(String.format(Locale.ROOT, "hud \"%s\"", drawn.text()));
                }
            }
            if (mc.f_91066_.f_92063_) {
                CustomizeGuiOverlayEvent.DebugText debug = new CustomizeGuiOverlayEvent.DebugText(new ArrayList<>(), new ArrayList<>());
                MinecraftForge.EVENT_BUS.post(debug);
                debug.getLeft().forEach(line -> out.add("debug " + line));
                debug.getRight().forEach(line -> out.add("debug " + line));
            }
        }
        MultiBufferSource.BufferSource.hostDrainDrawn();
        if (withScreen && mc.f_91080_ != null) {
            // The screen gets mouse position 0, 0 here, unlike the game, which passes the cursor's
            // GUI-scaled position.
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(mc.f_91080_, graphics, 0, 0, PARTIAL_TICK))) {
                mc.f_91080_.m_88315_(graphics, 0, 0, PARTIAL_TICK);
            }
            out.add("screen " + mc.f_91080_.m_96636_().getString());
            for (Font.Drawn drawn : Font.hostDrainDrawn()) {
                out.add(String.format(Locale.ROOT, "  text \"%s\" at %d %d", drawn.text(), Math.round(drawn.x()), Math.round(drawn.y())));
            }
            describeBatches(out, "  ");
        }
        return out;
    }

    /** The field of view's factor this frame, as the mod changes it. */
    private static float fovFactor(LocalPlayer player) {
        ComputeFovModifierEvent fov = new ComputeFovModifierEvent(player, 1.0F);
        MinecraftForge.EVENT_BUS.post(fov);
        return fov.getNewFovModifier();
    }

    /** The local player's state, as `where` prints it. */
    static String where(Host host) {
        LocalPlayer player = host.mc.f_91074_;
        if (player == null) {
            return "not in a world";
        }
        Vec3 v = player.m_20184_();
        return String.format(Locale.ROOT,
                "%s %.3f %.3f %.3f in %s | velocity %.3f %.3f %.3f | on ground %s | pose %s | size %s | eye height %.2f | camera %s | fov factor %.3f | look %.1f %.1f",
                player.name(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_9236_().m_46472_().m_135782_(),
                v.f_82479_, v.f_82480_, v.f_82481_, player.m_20096_(), player.m_20089_(), player.dimensions(), player.m_20192_(),
                host.mc.f_91066_.m_92176_(), fovFactor(player), player.m_146908_(), player.m_146909_());
    }
}
