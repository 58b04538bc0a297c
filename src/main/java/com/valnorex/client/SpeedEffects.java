package com.valnorex.client;

import com.valnorex.ValnoRex;
import com.valnorex.client.render.ShaderMods;
import com.valnorex.physics.BallPhysics;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.client.renderer.PostPass;
import net.minecraft.util.Mth;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Speed feedback while rolling: the third-person camera is pulled back in a lag-filtered
 * way and a screen blur fades in at high speeds. Shader packs break post chains, so the
 * blur is off while one is in use.
 *
 * Both effects are measured against the base ball's top speed and fade in over a range,
 * so they scale with whatever ball is rolling.
 */
public final class SpeedEffects {

    private static final double MAX_PULLBACK = 2.5;
    private static final double FOLLOW = 0.08;
    // (fraction of the base ball's top speed the effect starts/is complete at)
    private static final double BLUR_START = 1.15;
    private static final double BLUR_FULL = 2.6;
    private static final float MAX_BLUR = 0.7f;

    private static double pullback;
    private static double previousPullback;
    private static double blur;
    private static double previousBlur;

    @Nullable
    private static PostChain chain;
    private static boolean chainFailed;
    private static int chainWidth;
    private static int chainHeight;

    private SpeedEffects() {
    }

    static void tick(Minecraft minecraft) {
        // The previous values are kept so partialTick can interpolate between this tick and the
        // next.
        previousPullback = pullback;
        previousBlur = blur;
        LocalPlayer player = minecraft.f_91074_;
        // Speed is a fraction of 0.63225, so 1.0 is the base ball's top speed.
        double speed = player != null && LocalBallController.isRolling(player)
                ? LocalBallController.currentSpeed() / BallPhysics.CRUISE_SPEED : 0;
        // Pullback begins at 0.5 and is complete at 2.0. For example, 1.25 gives 0.5 × 2.5 = 1.25
        // blocks.
        double pullbackTarget = Mth.m_14008_((speed - 0.5) / 1.5, 0.0, 1.0) * MAX_PULLBACK;
        // For example, 1.875 is halfway between 1.15 and 2.6, giving 0.5.
        double blurTarget = Mth.m_14008_((speed - BLUR_START) / (BLUR_FULL - BLUR_START), 0.0, 1.0);
        // Each tick closes 8% of the gap, and blur closes 16%. The snaps below let both reach
        // exactly 0.
        pullback += (pullbackTarget - pullback) * FOLLOW;
        blur += (blurTarget - blur) * FOLLOW * 2; // blur reacts a touch faster
        if (pullback < 0.001) {
            pullback = 0;
        }
        if (blur < 0.001) {
            blur = 0;
        }
    }

    /** Back offset in blocks for the rolling third-person camera. */
    public static double cameraPullback(float partialTick) {
        return ClientConfig.speedCamera()
                ? Mth.m_14139_(partialTick, previousPullback, pullback) : 0;
    }

    /** Blur strength 0..1, or 0 when the blur is disabled or a shader pack is in use. */
    public static float blurStrength(float partialTick) {
        if (!ClientConfig.speedBlur() || ShaderMods.shaderPackInUse()) {
            return 0;
        }
        return (float) Mth.m_14139_(partialTick, previousBlur, blur);
    }

    /** Runs the blur post chain over the rendered level when needed. */
    static void applyBlur(Minecraft minecraft, float partialTick) {
        float strength = blurStrength(partialTick);
        // After a failure the chain is not rebuilt until onResourcesReloaded clears chainFailed.
        if (strength <= 0.005f || chainFailed) {
            return;
        }
        PostChain blurChain = chain(minecraft);
        if (blurChain == null) {
            return;
        }
        int width = minecraft.m_91268_().m_85441_();
        int height = minecraft.m_91268_().m_85442_();
        // chainWidth and chainHeight start at -1, so a new chain is always resized on first use.
        if (width != chainWidth || height != chainHeight) {
            blurChain.m_110025_(width, height);
            chainWidth = width;
            chainHeight = height;
        }
        try {
            @SuppressWarnings("unchecked")
            List<PostPass> list = (List<PostPass>) passes.get(blurChain);
            for (PostPass pass : list) {
                // Strength is written into every pass each frame through the reflected pass list.
                pass.m_110074_().m_108960_("Strength").m_5985_(strength * MAX_BLUR);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            fail(e);
            return;
        }
        RenderSystem.disableBlend();
        RenderSystem.disableDepthTest();
        RenderSystem.resetTextureMatrix();
        blurChain.m_110023_(partialTick);
        minecraft.m_91385_().m_83947_(true);
    }

    private static Field passes;

    @Nullable
    private static PostChain chain(Minecraft minecraft) {
        if (chain == null) {
            try {
                // If the field lookup or the PostChain constructor throws, chain stays null and
                // fail sets chainFailed.
                passes = ObfuscationReflectionHelper.findField(PostChain.class, "f_110009_");
                chain = new PostChain(minecraft.m_91097_(), minecraft.m_91098_(), minecraft.m_91385_(),
                        ValnoRex.id("shaders/post/speed_blur.json"));
                chainWidth = -1;
                chainHeight = -1;
            } catch (Exception e) {
                fail(e);
            }
        }
        return chain;
    }

    private static void fail(Exception e) {
        chainFailed = true;
        ValnoRex.LOGGER.warn("Ball Mode could not set up the speed blur; it is switched off", e);
        // Closing resets chain to null. chainFailed keeps applyBlur from building it again.
        close();
    }

    static void close() {
        if (chain != null) {
            chain.close();
            chain = null;
        }
    }

    static void onResourcesReloaded() {
        // The chain is rebuilt on next use, and a setup that failed before gets another try.
        close();
        chainFailed = false;
    }
}
