/*
 * Client-side Forge event handlers that draw a ball in place of the player model for each balled
 * player and adjust the view while the local player rolls. Render-tick phases, HUD draws and
 * screen draws set and clear the shared drawingWorld flag, and onRenderPlayer reads it to decide
 * whether a GUI-space draw takes the shadow path. Client ticks advance the level clock's pause
 * state, level state, keys, sounds, speed effects and per-player ball visuals in a fixed order.
 * Logging out resets the ball, level, ghost, sound and speed-effect stores so nothing carries into
 * the next connection.
 */
package com.valnorex.client;

import com.valnorex.ball.SyncedBallStates;
import com.valnorex.client.render.BallRenderer;
import com.valnorex.client.render.ShaderMods;
import com.valnorex.client.render.SphereMesh;
import com.valnorex.level.LevelClock;
import com.valnorex.physics.BallPhysics;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ComputeFovModifierEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "valnorex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientEvents {

    /**
     * Fraction added to the FOV modifier per unit of speed ratio; the ratio is capped at 1.5, so
     * the largest boost is a factor of 1.15.
     */
    private static final float SPEED_FOV_BOOST = 0.1F;
    /**
     * Scratch quaternion shared by every player draw; orientation() overwrites it just before each
     * renderer call, so its contents only mean something inside one onRenderPlayer call.
     */
    private static final Quaternionf ORIENTATION = new Quaternionf();

    /** Set at the start of each frame and cleared as soon as the HUD or a screen begins drawing. */
    private static boolean drawingWorld;

    private ClientEvents() {
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        SyncedBallStates.Entry state = SyncedBallStates.get(player.m_20148_());
        // With no synced entry, or an inactive one, the normal player model is drawn untouched.
        if (state == null || !state.active()) {
            return;
        }
        // Cancelling comes before the visibility check, so players skipped below get neither the
        // player model nor a ball.
        event.setCanceled(true);

        Minecraft mc = Minecraft.m_91087_();
        if (player.m_5833_() || (mc.f_91074_ != null && player.m_20177_(mc.f_91074_))) {
            return; // spectators and players invisible to the local player get no ball
        }

        float partialTick = event.getPartialTick();
        BallVisuals.get(player.m_20148_()).orientation(partialTick, ORIENTATION);
        // Only the local ball gets the sub-tick step smoothing
        float stepOffset = player == mc.f_91074_ ? LocalBallController.stepOffset(partialTick) : 0F;
        // The overlay packs a fixed 0 factor with a flag that is set while either f_20916_ or
        // f_20919_ of the player is positive.
        int overlay = OverlayTexture.m_118093_(OverlayTexture.m_118088_(0F),
                OverlayTexture.m_118096_(player.f_20916_ > 0 || player.f_20919_ > 0));

        // A non-perspective projection means the player is drawn in GUI space; with a shader pack active
        // while the world is still being drawn, that pass is treated like the shadow pass.
        boolean guiSpace = RenderSystem.getProjectionMatrix().m33() != 0F;
        // Because && binds tighter than ||, an active shadow render picks the shadow path whatever
        // the projection is.
        boolean shadowPass = ShaderMods.renderingShadows()
                || guiSpace && drawingWorld && ShaderMods.shaderPackInUse();

        PoseStack poseStack = event.getPoseStack();
        // The push here and the pop at the end keep the lift of 0.4 plus the step offset from
        // leaking into later draws on the same pose stack.
        poseStack.m_85836_();
        poseStack.m_252880_(0F, 0.4F + stepOffset, 0F);
        if (shadowPass) {
            BallRenderer.renderShadow(state.type(), poseStack, ORIENTATION, 0.4F,
                    event.getMultiBufferSource(), event.getPackedLight(), overlay);
        } else if (guiSpace) {
            // GUI-space draws outside the shadow case use the medium sphere mesh and pass true
            // where the in-world call passes nothing.
            BallRenderer.render(state.type(), poseStack, ORIENTATION, 0.4F,
                    event.getMultiBufferSource(), event.getPackedLight(), overlay, true, SphereMesh.MEDIUM);
        } else {
            BallRenderer.renderInWorld(state.type(), poseStack, ORIENTATION, 0.4F,
                    event.getMultiBufferSource(), event.getPackedLight(), overlay);
        }
        poseStack.m_85849_();
    }

    @SubscribeEvent
    public static void onFrame(TickEvent.RenderTickEvent event) {
        // START sets the flag and END clears it, so it is false between frames; onHud and onScreen
        // clear it earlier within a frame.
        drawingWorld = event.phase == TickEvent.Phase.START;
    }

    /** The HUD pass ends the world pass. */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onHud(RenderGuiEvent.Pre event) {
        // Highest priority with receiveCanceled makes the flag drop even when another handler
        // cancels the HUD draw.
        drawingWorld = false;
    }

    /** A screen being drawn also ends the world pass. */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onScreen(ScreenEvent.Render.Pre event) {
        drawingWorld = false;
    }

    /** Hides the local player's hands while balled. */
    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null && SyncedBallStates.isActive(player.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /** Hides the block selection outline while the local player is balled. */
    @SubscribeEvent
    public static void onRenderBlockHighlight(RenderHighlightEvent.Block event) {
        Camera camera = event.getCamera();
        if (camera.m_90592_() instanceof LocalPlayer player && SyncedBallStates.isActive(player.m_20148_())) {
            event.setCanceled(true);
        }
    }

    /** Repositions the camera for the rolling local player: step smoothing and the speed pullback. */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        float partialTick = (float) event.getPartialTick();

        float stepOffset = LocalBallController.stepOffset(partialTick);
        // The speed pullback only applies to a detached (third-person) camera
        Camera camera = event.getCamera();
        double pullback = camera.m_90594_() ? SpeedEffects.cameraPullback(partialTick) : 0D;
        // Exits early when there is nothing to shift, before checking who the camera follows.
        if (stepOffset == 0F && pullback == 0D) {
            return;
        }
        // Only a camera attached to the local player, and only while that player is rolling, is
        // moved.
        if (!(camera.m_90592_() instanceof LocalPlayer player) || !LocalBallController.isRolling(player)) {
            return;
        }
        CameraAccess.place(camera, player, partialTick, stepOffset, pullback);
    }

    /** Blurs the scene at the top of the HUD pass. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onHudForBlur(RenderGuiEvent.Pre event) {
        // Runs at HIGH, after onHud at HIGHEST on the same event; unlike onHud it is skipped if
        // the HUD event was cancelled.
        SpeedEffects.applyBlur(Minecraft.m_91087_(), event.getPartialTick());
    }

    @SubscribeEvent
    public static void onComputeFov(ComputeFovModifierEvent event) {
        Player player = event.getPlayer();
        if (player instanceof LocalPlayer localPlayer && LocalBallController.isRolling(localPlayer)) {
            // Speed as a ratio of cruise speed, clamped to 0..1.5; at half cruise speed the
            // modifier is scaled by 1.05, at twice cruise speed the ratio clamps to 1.5 and the
            // scale is 1.15.
            float speed = (float) Mth.m_14008_(LocalBallController.currentSpeed() / BallPhysics.CRUISE_SPEED, 0D, 1.5D);
            // Multiplies the existing modifier, so changes from other handlers are kept.
            event.setNewFovModifier(event.getNewFovModifier() * (1F + SPEED_FOV_BOOST * speed));
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The START phase only advances the machine clock; everything else waits for END.
        if (event.phase == TickEvent.Phase.START) {
            MachineClock.onTickStart(Minecraft.m_91087_());
            return;
        }
        Minecraft mc = Minecraft.m_91087_();

        // The pause state reaches the level clock before any of the systems below read it.
        LevelClock.setPaused(mc.m_91104_());
        ClientLevelState.tick(mc);
        ClientKeys.tick(mc);
        RollingSounds.tick(mc);
        SpeedEffects.tick(mc);

        // With no level or while paused, ball visuals stop advancing, though the systems above
        // have already ticked.
        if (mc.f_91073_ == null || mc.m_91104_()) {
            return;
        }
        for (Player player : mc.f_91073_.m_6907_()) {
            if (SyncedBallStates.isActive(player.m_20148_())) {
                BallVisuals.tick(player);
            }
        }
    }

    /** Keeps the level clock paused while the game is paused. */
    @SubscribeEvent
    public static void onRenderTick(TickEvent.RenderTickEvent event) {
        if (event.phase == TickEvent.Phase.START) {
            LevelClock.setPaused(Minecraft.m_91087_().m_91104_());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        // SpeedEffects is closed rather than cleared, unlike the other stores.
        LocalBallController.onLogout();
        SyncedBallStates.clear();
        BallVisuals.clear();
        ClientLevelState.clear();
        GhostPlayback.clear();
        RollingSounds.clear();
        SpeedEffects.close();
    }
}
