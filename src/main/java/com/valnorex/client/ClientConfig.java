/*
 * Declares a client config spec with four options in a static block. apply copies three of the
 * values into volatile fields and hands the shader-pack choice to ShaderMods. The getters return
 * the last applied copies, so until apply first runs they return true rather than the file's
 * contents.
 */
package com.valnorex.client;

import com.valnorex.client.render.ShaderMods;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

/**
 * Client-only preferences.
 */
public final class ClientConfig {

    /**
     * The spec is built once in the static block, and register hands it to Forge.
     */
    public static final ForgeConfigSpec SPEC;

    private static final ForgeConfigSpec.EnumValue<ShaderMods.Preference> SHADER_PACK_DRAWING;
    private static final ForgeConfigSpec.BooleanValue SHOW_GHOSTS;
    private static final ForgeConfigSpec.BooleanValue SPEED_CAMERA;
    private static final ForgeConfigSpec.BooleanValue SPEED_BLUR;

    /**
     * These fields are volatile, so a value written by apply is seen by every later read of the
     * getter on any thread.
     */
    private static volatile boolean showGhosts = true;
    private static volatile boolean speedCamera = true;
    private static volatile boolean speedBlur = true;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // This option defaults to AUTO, and its value is read only in apply, which passes it to
        // ShaderMods.prefer.
        SHADER_PACK_DRAWING = builder
                .comment(
                        " How balls are drawn in the world.",
                        " AUTO:   the mod notices when a shader pack is active (Oculus/Iris or OptiFine) and then draws the",
                        "         balls in a way that shader packs can handle. This is what you want.",
                        " ALWAYS: always draw them that way. Try this if a ball looks wrong under a shader pack - a dark",
                        "         square around it, a dark ball, solid white shapes on it.",
                        " NEVER:  always draw them the way Minecraft itself draws, with soft highlights and a glow around",
                        "         the balls that shine.")
                .defineEnum("shaderPackDrawing", ShaderMods.Preference.AUTO);

        SHOW_GHOSTS = builder
                .comment(
                        " Show ghosts while playing a level: see-through balls that roll the way your personal best went,",
                        " and the way the fastest run of anybody else in this world went.")
                .define("showGhosts", true);

        SPEED_CAMERA = builder
                .comment(" The third-person camera pulls back a little when the ball goes fast.")
                .define("speedCamera", true);

        SPEED_BLUR = builder
                .comment(
                        " A slight blur towards the edges of the screen when the ball goes fast. It is switched off by",
                        " itself while a shader pack is active.")
                .define("speedBlur", true);

        // build must come after every define, because a key defined later would not be part of
        // SPEC.
        SPEC = builder.build();
    }

    private ClientConfig() {
    }

    public static void register() {
        // Registering under the CLIENT type makes Forge keep this spec in a client-side config
        // file.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, SPEC);
    }

    /** Publishes the current config values. */
    static void apply() {
        // The shader preference is pushed out rather than stored here, so a changed value takes
        // effect only when apply runs again.
        ShaderMods.prefer(SHADER_PACK_DRAWING.get());
        showGhosts = SHOW_GHOSTS.get();
        speedCamera = SPEED_CAMERA.get();
        speedBlur = SPEED_BLUR.get();
    }

    public static boolean showGhosts() {
        return showGhosts;
    }

    public static boolean speedCamera() {
        return speedCamera;
    }

    public static boolean speedBlur() {
        return speedBlur;
    }
}
