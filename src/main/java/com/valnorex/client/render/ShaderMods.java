package com.valnorex.client.render;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Reflective probes into shader-pack mods (Iris/Oculus, OptiFine), by string names so
 * neither is a dependency: whether a shader pack is in use and whether the shadow pass
 * is being rendered. A shader pack can also be simulated for testing, via the
 * {@code valnorex.simulateShaders} system property or {@link #simulate(Simulation)}.
 */
public final class ShaderMods {
    private static final String IRIS_API = "net.irisshaders.iris.api.v0.IrisApi";
    private static final String OPTIFINE_SHADERS = "net.optifine.shaders.Shaders";

    /** null when the mod is absent, its API changed, or reflective access threw. */
    private static Probe irisPackInUse, irisShadowPass, optifinePackInUse, optifineShadowPass;

    private static volatile Simulation simulation = Simulation.NONE;

    static {
        Object iris = null;
        Class<?> irisApi = null;
        try {
            irisApi = Class.forName(IRIS_API);
            // getInstance is static, hence the null receiver. If any step fails, both Iris probes
            // end up null.
            iris = irisApi.getMethod("getInstance").invoke(null);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            irisApi = null; // not installed or its API moved — treated as "no Iris"
        }
        irisPackInUse = method(irisApi, iris, "isShaderPackInUse");
        irisShadowPass = method(irisApi, iris, "isRenderingShadowPass");

        Class<?> optifine = null;
        try {
            optifine = Class.forName(OPTIFINE_SHADERS);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            optifine = null; // not installed
        }
        // A field that is not a static boolean, or cannot be made accessible, leaves its probe
        // null.
        optifinePackInUse = field(optifine, "shaderPackLoaded");
        optifineShadowPass = field(optifine, "isShadowPass");

        // The name match ignores case. An empty or unknown value leaves the simulation at NONE.
        String wanted = System.getProperty("valnorex.simulateShaders", "");
        for (Simulation candidate : Simulation.values()) {
            if (candidate.name().equalsIgnoreCase(wanted)) {
                simulation = candidate;
            }
        }
    }

    private ShaderMods() {}

    private interface Probe { boolean ask() throws ReflectiveOperationException; }

    private static Probe method(Class<?> clazz, Object instance, String name) {
        if (clazz == null || instance == null) return null;
        try {
            Method m = clazz.getMethod(name);
            // Rejecting a non-boolean method here makes the mod count as absent, instead of
            // failing on every call.
            if (m.getReturnType() != boolean.class) return null;
            return () -> (boolean)m.invoke(instance);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return null;
        }
    }

    private static Probe field(Class<?> clazz, String name) {
        if (clazz == null) return null;
        try {
            Field f = clazz.getDeclaredField(name);
            if (f.getType() != boolean.class || !Modifier.isStatic(f.getModifiers()) || !f.trySetAccessible()) return null;
            return () -> f.getBoolean(null);
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return null;
        }
    }

    /** True while a shader pack is simulated; otherwise per the {@link Preference}, where
     *  {@link Preference#AUTO} asks Iris or OptiFine whether a shader pack is active. */
    public static boolean shaderPackInUse() {
        // A simulation overrides the preference, including NEVER.
        if (simulation != Simulation.NONE) return true;
        return switch (preference) {
            case ALWAYS -> true;
            case NEVER -> false;
            case AUTO -> ask(irisPackInUse) || ask(optifinePackInUse);
        };
    }

    /** True during the shadow-mapping passes. */
    public static boolean renderingShadows() {
        // Neither the simulation nor the preference affects this answer.
        return ask(irisShadowPass) || ask(optifineShadowPass);
    }

    /** Detected mods, for diagnostics. */
    public static String installed() {
        // A mod counts as detected by its pack-in-use probe alone; the shadow probes are not
        // considered.
        if (irisPackInUse != null && optifinePackInUse != null) return "Iris/Oculus and OptiFine";
        if (irisPackInUse != null) return "Iris/Oculus";
        if (optifinePackInUse != null) return "OptiFine";
        return "none";
    }

    /** A simulated shader pack, for testing without a shader mod installed. */
    public enum Simulation { NONE, NO_BLENDING, WITH_BLENDING }

    public static Simulation simulation() { return simulation; }
    /**
     * Storing null would make shaderPackInUse report a pack, since null differs from NONE.
     */
    public static void simulate(Simulation mode) { simulation = mode == null ? Simulation.NONE : mode; }

    /**
     * The player's choice for when the shader path is taken: {@link #AUTO} — detect (see
     * {@link #shaderPackInUse()}); {@link #ALWAYS} — always; {@link #NEVER} — never.
     */
    public enum Preference { AUTO, ALWAYS, NEVER }
    private static volatile Preference preference = Preference.AUTO;

    public static Preference preference() { return preference; }
    /**
     * A null preference would make the switch in shaderPackInUse throw NullPointerException, so
     * null maps to AUTO.
     */
    public static void prefer(Preference p) { preference = p == null ? Preference.AUTO : p; }

    private static boolean ask(Probe probe) {
        if (probe == null) return false;
        try {
            return probe.ask();
        } catch (ReflectiveOperationException | LinkageError | RuntimeException e) {
            return false; // the mod changed its API — treat as no pack
        }
    }
}
