package com.valnorex.client.render;

import com.valnorex.ball.BallType;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws a ball onto a {@link MultiBufferSource}, or straight into a GUI, using the look given by
 * {@link BallLooks}.
 *
 * <p>The sphere mesh is transformed once per draw into shared scratch arrays, and every layer of
 * the look then reads those arrays back, choosing which quads of the sphere it draws.
 */
public final class BallRenderer {

    /** How much bigger than the body the additive sprite is. */
    private static final float HALO_SIZE = 1.6F;
    /** Factor applied to the halo strength when drawing in the GUI. */
    private static final float HALO_STRENGTH_GUI = 0.60F;

    /** The matcap's usable radius in UV space. */
    private static final float MATCAP_RADIUS = 0.970F / 2.0F;

    /** A quad whose corners all face the camera less than this is treated as facing away. */
    private static final float BACK_FACE_LIMIT = -0.14F;

    /** Z offset the GUI ball is drawn at. */
    private static final float GUI_DEPTH = 150.0F;
    /** At or above this radius, in pixels, the GUI ball is drawn with the high-detail mesh. */
    private static final float GUI_HIGH_DETAIL_RADIUS = 18.0F;
    /** On-screen size (radius over distance) at which the high-detail mesh is used. */
    private static final float HIGH_DETAIL_SIZE = 0.035F;
    /** Below this on-screen size the low-detail mesh is used. */
    private static final float LOW_DETAIL_SIZE = 0.010F;

    /** Radians per millisecond of the pulse phase. */
    private static final float PULSE_SPEED = 0.0021F;

    /** The minimum standoff every shader-mode layer is lifted by, as a fraction of the radius. */
    private static final float LIFT = 0.0015F;
    /** How fast the lift grows with squared distance, relative to the ball's size. */
    private static final float DEPTH_STEP = 1.0e-5F;
    /** Upper bound on the lift. */
    private static final float MAX_LIFT = 0.12F;

    /** The parts one sphere is drawn in. */
    private enum Part {
        /** The whole sphere. */
        ALL,
        /** Every quad that is not certainly turned away from the camera. */
        VISIBLE,
        /** The quads whose centre faces away from the camera. */
        FAR_SIDE,
        /** The quads whose centre faces the camera. */
        NEAR_SIDE
    }

    /** Corner order when the quad is drawn as a quad. */
    private static final int[] AS_QUAD = {0, 1, 2, 3};
    /** Corner order when the quad is drawn as two triangles. */
    private static final int[] AS_TRIANGLES = {0, 1, 2, 2, 3, 0};
    /** Corner order of the single triangle drawn in the first latitude row. */
    private static final int[] AT_NORTH_POLE = {2, 3, 0};
    /** Corner order of the single triangle drawn in the last latitude row. */
    private static final int[] AT_SOUTH_POLE = {0, 1, 2};

    /** Post-transform vertex data for the mesh being drawn, rebuilt on every call. */
    private static final int MAX_VERTICES = SphereMesh.HIGH.vertexCount();
    /**
     * These arrays are shared by every call and sized for the high-detail mesh, so a mesh may have
     * no more vertices than that. All of one call's layers must be written before another call
     * transforms again.
     */
    private static final float[] X = new float[MAX_VERTICES];
    private static final float[] Y = new float[MAX_VERTICES];
    private static final float[] Z = new float[MAX_VERTICES];
    private static final float[] NORMAL_X = new float[MAX_VERTICES];
    private static final float[] NORMAL_Y = new float[MAX_VERTICES];
    private static final float[] NORMAL_Z = new float[MAX_VERTICES];
    private static final float[] MATCAP_U = new float[MAX_VERTICES];
    private static final float[] MATCAP_V = new float[MAX_VERTICES];
    /** Dot of each vertex's normal with the view direction: positive faces the camera. */
    private static final float[] FACING = new float[MAX_VERTICES];
    /** Vertex indices of the quad being drawn, reused across calls. */
    private static final int[] CORNERS = new int[4];

    /**
     * Holds each vertex's position and then its normal, so it is overwritten twice per vertex.
     */
    private static final Vector3f SCRATCH = new Vector3f();
    /** The pose's transformed up vector, used as the normal of evenly lit layers. */
    private static final Vector3f FLAT_NORMAL = new Vector3f();
    /** The ball's centre in this frame. */
    private static final Vector3f CENTER = new Vector3f();
    /**
     * VIEW points from the ball towards the camera. RIGHT and UP are unit vectors at right angles
     * to it, spanning the screen plane for the matcap and the halo.
     */
    private static final Vector3f VIEW = new Vector3f();
    private static final Vector3f RIGHT = new Vector3f();
    private static final Vector3f UP = new Vector3f();
    private static final Matrix4f GUI_SCALE = new Matrix4f();
    /** Facing threshold above which a quad counts as turned towards the camera, for the current call. */
    private static float horizon;

    private BallRenderer() {}

    /**
     * Draws a ball.
     *
     * @param pose the pose stack, positioned on the ball's centre
     * @param guiSpace whether the pose is a GUI pose, with the camera looking down -Z
     * @param mesh detail level
     */
    public static void render(BallType type, PoseStack pose, Quaternionf orientation, float radius,
            MultiBufferSource buffers, int packedLight, int overlay, boolean guiSpace, SphereMesh mesh) {
        BallLook look = BallLooks.get(type);

        // This is taken before the orientation is applied, so evenly lit layers keep the same
        // normal however the ball spins.
        pose.m_85850_().m_252943_().transform(0, 1, 0, FLAT_NORMAL).normalize();

        // The centre must be known before the view basis is built, and before the push, so that it
        // is the ball's centre rather than a rotated point.
        pose.m_85850_().m_252922_().transformPosition(0, 0, 0, CENTER);
        float unit = lengthOfUnit(pose.m_85850_().m_252922_());
        // The floor keeps the division below finite when the camera sits on the centre.
        float distance = Math.max(CENTER.length(), 1.0e-4F);
        // A vertex on the silhouette faces the camera by radius over distance, e.g. 0.5 / 5 = 0.1.
        // The cap of 0.999 keeps some quads on the near side when the camera is almost inside. The
        // GUI view is parallel, so its silhouette lies at 0.
        lookFromCamera(guiSpace);
        // cos of the angle to the silhouette
        horizon = guiSpace ? 0.0F : Mth.m_14036_(unit * radius / distance, 0.0F, 0.999F);

        // Orientation and radius apply only to the mesh. The pop hands the caller its pose back
        // before any vertex is written, since every layer writes already transformed positions.
        pose.m_85836_();
        pose.m_252781_(orientation);
        pose.m_85841_(radius, radius, radius);
        transform(mesh, pose.m_85850_().m_252922_(), pose.m_85850_().m_252943_());
        pose.m_85849_();

        // This returns early, so the glow and halo layers are never drawn while a shader pack is
        // in use.
        if (!guiSpace && ShaderMods.shaderPackInUse()) {
            layersForShaderPack(look, mesh, buffers, packedLight, overlay, unit * radius, distance);
            return;
        }

        boolean translucent = look.base() == BallLook.Base.TRANSLUCENT;

        // A mirror ball draws its reflection first, under the skin.
        if (look.base() == BallLook.Base.MIRROR && look.reflection() != null) {
            VertexConsumer core = buffers.m_6299_(BallRenderTypes.solid(look.reflection(), false));
            matcap(core, mesh, 255, packedLight, overlay, true, 1, false);
        }

        // 15728880 is full brightness
        int skinLight = look.selfLit() ? 15728880 : packedLight;
        // Mirror and translucent skins both go through the translucent type, so a mirror's skin
        // blends over the reflection drawn just before.
        VertexConsumer skin = buffers.m_6299_(look.base() == BallLook.Base.SOLID
                ? BallRenderTypes.solid(look.skin(), false)
                : BallRenderTypes.translucent(look.skin(), false));
        // A translucent body keeps its back so it shows through the front. Otherwise quads
        // certainly turned away are skipped.
        skin(skin, mesh, 255, 255, skinLight, overlay, look.selfLit(), translucent ? Part.ALL : Part.VISIBLE, 1, false);

        // Taken from the shared clock; the ball type offsets the phase. The two sines keep the
        // pulse from being perfectly regular.
        float pulse = 1.0F;
        if (look.pulse() > 0.0F) {
            // The modulo keeps the milliseconds small enough for float precision, with at most
            // 2100 radians of phase. The first sine factor spans 0 to 1 and the second 0.3 to 1,
            // so the pulse stays between 1 - pulse() and 1. With pulse() 0.4 that is 0.6 to 1.
            float phase = Util.m_137550_() % 1000000L * PULSE_SPEED + type.ordinal() * 1.7F;
            pulse = 1.0F - look.pulse() * (0.5F + 0.5F * Mth.m_14031_(phase))
                    * (0.65F + 0.35F * Mth.m_14031_(phase * 2.71F));
        }

        if (look.hasGlow()) {
            float strength = pulse * look.glow();
            VertexConsumer glowOut = buffers.m_6299_(BallRenderTypes.light(look.glowMap(), false));
            // The strength goes into the brightness rather than the alpha, dimming the light it
            // adds.
            skin(glowOut, mesh, (int) (strength * 255), 255, 15728880,
                    OverlayTexture.f_118083_, true, Part.VISIBLE, 1, false);
        }

        if (look.hasGloss()) {
            VertexConsumer glossOut = buffers.m_6299_(BallRenderTypes.translucent(look.gloss(), false));
            matcap(glossOut, mesh, (int) (look.glossStrength() * 255), packedLight,
                    OverlayTexture.f_118083_, true, 1, false);
        }

        if (look.hasHalo()) {
            VertexConsumer haloOut = buffers.m_6299_(BallRenderTypes.light(BallLooks.HALO, false));
            halo(haloOut, unit * radius, look.haloColor(), look.haloStrength() * pulse * (guiSpace ? HALO_STRENGTH_GUI : 1F));
        }
    }

    /**
     * Draws a ball while a shader pack is in use. Every layer is drawn once, as triangles, and the
     * upper layers are lifted away from the centre so they separate from the body by depth.
     */
    private static void layersForShaderPack(BallLook look, SphereMesh mesh, MultiBufferSource buffers,
            int packedLight, int overlay, float size, float distance) {
        // Without blending, every layer that would blend is drawn through a solid type instead.
        boolean noBlend = ShaderMods.simulation() == ShaderMods.Simulation.NO_BLENDING;
        // The lift grows with distance so the layers stay apart in depth, up to MAX_LIFT.
        float lift = Math.min(LIFT + DEPTH_STEP * distance * distance / Math.max(size, 1.0e-4F), MAX_LIFT);
        // The emissive layer sits one lift out and the gloss two, so the gloss stays above it. For
        // example, distance 20 and size 0.5 give 0.0015 + 1e-5 * 400 / 0.5 = 0.0095.
        float glowDepth = 1 + lift;
        float top = 1 + 2 * lift;
        // A self-lit body is drawn black here, and its skin is drawn again at full brightness on a
        // lifted shell.
        int bodyLight = look.selfLit() ? 0 : 255;

        switch (look.base()) {
            case MIRROR -> {
                // without a reflection texture the skin is used for the mirror mapping
                VertexConsumer body = buffers.m_6299_(BallRenderTypes.solid(
                        look.reflection() != null ? look.reflection() : look.skin(), true));
                matcap(body, mesh, 255, packedLight, overlay, false, 1, true);
            }
            case SOLID -> {
                VertexConsumer body = buffers.m_6299_(BallRenderTypes.solid(look.skin(), true));
                skin(body, mesh, bodyLight, 255, packedLight, overlay, false, Part.VISIBLE, 1, true);
            }
            case TRANSLUCENT -> {
                // Both halves go into one consumer. Far before near is what lets the near half
                // blend over the back.
                VertexConsumer skin = buffers.m_6299_(noBlend
                        ? BallRenderTypes.solid(look.skin(), true)
                        : BallRenderTypes.translucent(look.skin(), true));
                // far half first, then the near half on top of it
                skin(skin, mesh, bodyLight, 255, packedLight, overlay, false, Part.FAR_SIDE, 1, true);
                skin(skin, mesh, bodyLight, 255, packedLight, overlay, false, Part.NEAR_SIDE, 1, true);
            }
        }

        // The cutout gloss is always drawn at full alpha. A kept gloss needs its texture, so it is
        // skipped when there is none.
        if (look.shaderGloss() == BallLook.ShaderGloss.CUTOUT) {
            matcap(buffers.m_6299_(BallRenderTypes.solid(BallLooks.GLOSS_CUTOUT, true)), mesh, 255, packedLight,
                    OverlayTexture.f_118083_, false, top, true);
        } else if (look.shaderGloss() == BallLook.ShaderGloss.KEEP && look.gloss() != null) {
            VertexConsumer gloss = buffers.m_6299_(noBlend
                    ? BallRenderTypes.solid(look.gloss(), true)
                    : BallRenderTypes.translucent(look.gloss(), true));
            matcap(gloss, mesh, (int) (look.glossStrength() * 255), packedLight,
                    OverlayTexture.f_118083_, false, top, true);
        }

        // A self-lit ball draws its skin again at full brightness; otherwise its emissive layer, if any.
        ResourceLocation selfGlow = look.selfLit() ? look.skin()
                : (look.emissive() != null ? BallLooks.loaded(look.emissive()) : null);
        // This is lifted by one lift, below the gloss at two.
        if (selfGlow != null) {
            VertexConsumer out = buffers.m_6299_(noBlend
                    ? BallRenderTypes.solid(selfGlow, true)
                    : BallRenderTypes.light(selfGlow, true));
            skin(out, mesh, 255, 255, 15728880, OverlayTexture.f_118083_,
                    true, Part.VISIBLE, glowDepth, true);
        }
    }

    /** Draws a ball's shadow: the body and nothing else. */
    public static void renderShadow(BallType type, PoseStack pose, Quaternionf orientation, float radius,
            MultiBufferSource buffers, int packedLight, int overlay) {
        BallLook look = BallLooks.get(type);
        pose.m_85850_().m_252943_().transform(0, 1, 0, FLAT_NORMAL).normalize();
        pose.m_85850_().m_252922_().transformPosition(0, 0, 0, CENTER);
        // The horizon is not updated here, but the whole sphere never reads it.
        lookFromCamera(false);

        pose.m_85836_();
        pose.m_252781_(orientation);
        pose.m_85841_(radius, radius, radius);
        // Shadows always use the medium mesh, whatever the detail of the ball itself.
        transform(SphereMesh.MEDIUM, pose.m_85850_().m_252922_(), pose.m_85850_().m_252943_());
        pose.m_85849_();

        // The whole sphere, through the body's own pipeline.
        ResourceLocation skin = look.base() == BallLook.Base.MIRROR && look.reflection() != null
                ? look.reflection() : look.skin();
        VertexConsumer shadow = buffers.m_6299_(look.base() == BallLook.Base.TRANSLUCENT
                ? BallRenderTypes.translucent(skin, true)
                : BallRenderTypes.solid(skin, true));
        skin(shadow, SphereMesh.MEDIUM, 255, 255, packedLight, overlay, false, Part.ALL, 1, true);
    }

    /** Draws a see-through ball with the given alpha. */
    public static void renderGhost(BallType type, PoseStack pose, Quaternionf orientation, float radius,
            MultiBufferSource buffers, int packedLight, float alpha) {
        BallLook look = BallLooks.get(type);
        pose.m_85850_().m_252943_().transform(0, 1, 0, FLAT_NORMAL).normalize();
        pose.m_85850_().m_252922_().transformPosition(0, 0, 0, CENTER);
        float unit = lengthOfUnit(pose.m_85850_().m_252922_());
        float distance = Math.max(CENTER.length(), 1.0e-4F);
        lookFromCamera(false);
        horizon = Mth.m_14036_(unit * radius / distance, 0.0F, 0.999F);

        pose.m_85836_();
        pose.m_252781_(orientation);
        pose.m_85841_(radius, radius, radius);
        transform(SphereMesh.MEDIUM, pose.m_85850_().m_252922_(), pose.m_85850_().m_252943_());
        pose.m_85849_();

        boolean triangles = ShaderMods.shaderPackInUse();
        // The opacity is clamped, so an alpha outside 0 to 1 still gives 0 to 255.
        int opacity = Mth.m_14045_((int) (alpha * 255), 0, 255);
        if (look.base() == BallLook.Base.MIRROR && look.reflection() != null) {
            matcap(buffers.m_6299_(BallRenderTypes.translucent(look.reflection(), triangles)),
                    SphereMesh.MEDIUM, opacity, packedLight, OverlayTexture.f_118083_, false, 1, triangles);
        } else {
            // Only the near half, so the two halves do not stack their alpha.
            skin(buffers.m_6299_(BallRenderTypes.translucent(look.skin(), triangles)),
                    SphereMesh.MEDIUM, 255, opacity, packedLight, OverlayTexture.f_118083_,
                    look.selfLit(), Part.NEAR_SIDE, 1, triangles);
        }
    }

    /**
     * Draws a ball in the game world with a mesh detail chosen from its on-screen size.
     *
     * @param radius in world units
     */
    public static void renderInWorld(BallType type, PoseStack pose, Quaternionf orientation, float radius,
            MultiBufferSource buffers, int packedLight, int overlay) {
        // the camera is at the pose origin, so radius over distance is the projected size
        pose.m_85850_().m_252922_().transformPosition(0, 0, 0, CENTER);
        // For example, radius 0.5 at distance 10 gives 0.05, the high mesh. At 30 it gives 0.0167,
        // the medium one, and at 60 it gives 0.0083, the low one.
        float size = radius * lengthOfUnit(pose.m_85850_().m_252922_()) / Math.max(CENTER.length(), 1.0e-4F);
        SphereMesh mesh = size >= HIGH_DETAIL_SIZE ? SphereMesh.HIGH
                : size >= LOW_DETAIL_SIZE ? SphereMesh.MEDIUM : SphereMesh.LOW;
        render(type, pose, orientation, radius, buffers, packedLight, overlay, false, mesh);
    }

    /**
     * Draws a ball straight into the GUI.
     *
     * @param centerX centre, in the GUI's scaled coordinates
     * @param pixelRadius radius on screen, in pixels
     */
    public static void renderInGui(GuiGraphics graphics, BallType type, float centerX, float centerY,
            float pixelRadius, Quaternionf orientation) {
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        pose.m_252880_(centerX, centerY, GUI_DEPTH);
        // Y is negated because GUI coordinates grow downwards. The radius passed on below is 1,
        // because this scale already carries the pixel radius.
        pose.m_252931_(GUI_SCALE.scaling(pixelRadius, -pixelRadius, pixelRadius));
        // flip the normals to match the flipped Y scale and the camera looking down -Z
        pose.m_85850_().m_252943_().scale(1, -1, -1);
        Lighting.m_166384_();
        // The lengthOfUnit of this pose is the pixel radius, so a 20-pixel ball gets a halo 32
        // pixels from its centre to each side.
        render(type, pose, orientation, 1, graphics.m_280091_(), 15728880,
                OverlayTexture.f_118083_, true, pixelRadius >= GUI_HIGH_DETAIL_RADIUS
                        ? SphereMesh.HIGH : SphereMesh.LOW);
        graphics.m_280262_();
        Lighting.m_84931_();
        pose.m_85849_();
    }

    /** The length of the matrix's first column: its scale along X. */
    private static float lengthOfUnit(Matrix4f matrix) {
        // JOML names these mColumnRow, so this is column 0, the image of the X axis. It holds as
        // the scale only while the scale is uniform.
        return (float) Math.sqrt(matrix.m00() * matrix.m00() + matrix.m01() * matrix.m01()
                + matrix.m02() * matrix.m02());
    }

    /**
     * Fills {@link #VIEW}, {@link #RIGHT} and {@link #UP} for the camera. {@link #CENTER} must
     * already hold this frame's centre.
     */
    private static void lookFromCamera(boolean guiSpace) {
        if (guiSpace) {
            VIEW.set(0, 0, -1);
            RIGHT.set(1, 0, 0);
            UP.set(0, -1, 0);
            return;
        }
        // World space: the camera sits at the pose origin, so the view direction is the centre flipped.
        VIEW.set(-CENTER.x, -CENTER.y, -CENTER.z);
        // If the camera sits on the centre, any direction will do. (0, 0, 1) keeps the basis
        // defined.
        if (VIEW.lengthSquared() < 1.0e-8F) {
            VIEW.set(0, 0, 1);
        }
        VIEW.normalize();
        // Side = up x view; degenerate only when looking straight up or down.
        RIGHT.set(0, 1, 0).cross(VIEW);
        // Up x view vanishes when the view is parallel to world up. A squared length of 1e-6 is a
        // length of 0.001.
        if (RIGHT.lengthSquared() < 1.0e-6F) {
            RIGHT.set(1, 0, 0);
        }
        RIGHT.normalize();
        // View x right, with both unit vectors at right angles, is already unit length.
        UP.set(VIEW).cross(RIGHT);
    }

    /**
     * Transforms {@code mesh} once per call, so every layer drawn afterwards reads the results back
     * instead of transforming again.
     */
    private static void transform(SphereMesh mesh, Matrix4f pose, Matrix3f normalMatrix) {
        float[] positions = mesh.positions();
        int n = mesh.vertexCount();
        for (int i = 0; i < n; i++) {
            float px = positions[i * 3];
            float py = positions[i * 3 + 1];
            float pz = positions[i * 3 + 2];
            pose.transformPosition(px, py, pz, SCRATCH);
            X[i] = SCRATCH.x;
            Y[i] = SCRATCH.y;
            Z[i] = SCRATCH.z;

            // The unit sphere's position is its own normal.
            normalMatrix.transform(px, py, pz, SCRATCH);
            NORMAL_X[i] = SCRATCH.x;
            NORMAL_Y[i] = SCRATCH.y;
            NORMAL_Z[i] = SCRATCH.z;

            // The normals are not normalised, so facing and matcap UVs are only exact while the
            // normal matrix keeps unit length.
            FACING[i] = SCRATCH.dot(VIEW);
            // A normal facing the camera maps to (0.5, 0.5). One along RIGHT maps to u = 0.5 +
            // 0.485 = 0.985. V is negated because texture rows grow downwards.
            MATCAP_U[i] = 0.5F + SCRATCH.dot(RIGHT) * MATCAP_RADIUS;
            MATCAP_V[i] = 0.5F - SCRATCH.dot(UP) * MATCAP_RADIUS;
        }
    }

    /** Whether a quad is certainly turned away from the camera. */
    private static boolean facesAway(int[] quad) {
        // All four corners must lie past the negative limit, so quads straddling the silhouette
        // are still drawn.
        return FACING[quad[0]] < BACK_FACE_LIMIT && FACING[quad[1]] < BACK_FACE_LIMIT
                && FACING[quad[2]] < BACK_FACE_LIMIT && FACING[quad[3]] < BACK_FACE_LIMIT;
    }

    /**
     * Whether a quad's centre is turned towards the camera beyond the horizon. Every quad belongs to
     * exactly one of the near and far sides.
     */
    private static boolean facesViewer(int[] quad) {
        // Comparing the sum with four times the horizon is the average test without a division.
        // The far side is exactly its negation, so no quad is drawn twice or dropped.
        return FACING[quad[0]] + FACING[quad[1]] + FACING[quad[2]] + FACING[quad[3]] > 4 * horizon;
    }

    /** Whether this part of the sphere draws the given quad. */
    private static boolean belongsTo(Part part, int[] quad) {
        return switch (part) {
            case ALL -> true;
            case VISIBLE -> !facesAway(quad);
            case FAR_SIDE -> !facesViewer(quad);
            case NEAR_SIDE -> facesViewer(quad);
        };
    }

    /**
     * The corner order for a row: the whole quad, or triangles, with a single triangle in the first
     * and last rows.
     */
    private static int[] cornerOrder(SphereMesh mesh, int lat, boolean triangles) {
        if (!triangles) {
            return AS_QUAD;
        }
        // When triangles is true, the pole rows emit three vertices per quad and the rest six, as
        // triangles.
        return lat == 0 ? AT_NORTH_POLE : lat == mesh.latitudeSegments() - 1
                ? AT_SOUTH_POLE : AS_TRIANGLES;
    }

    /**
     * Draws the mesh's own texture mapping. An evenly lit layer uses {@link #FLAT_NORMAL} instead of
     * the per-vertex normals.
     */
    private static void skin(VertexConsumer out, SphereMesh mesh, int brightness, int alpha, int packedLight,
            int overlay, boolean selfLit, Part part, float depth, boolean triangles) {
        float[] uv = mesh.uvs();
        for (int lat = 0; lat < mesh.latitudeSegments(); lat++) {
            int[] order = cornerOrder(mesh, lat, triangles);
            for (int lon = 0; lon < mesh.longitudeSegments(); lon++) {
                mesh.quad(lon, lat, CORNERS);
                if (!belongsTo(part, CORNERS)) {
                    continue;
                }
                for (int c : order) {
                    int v = CORNERS[c];
                    out.m_5483_(lifted(X[v], CENTER.x, depth), lifted(Y[v], CENTER.y, depth), lifted(Z[v], CENTER.z, depth))
                            .m_6122_(brightness, brightness, brightness, alpha)
                            .m_7421_(uv[v * 2], uv[v * 2 + 1])
                            .m_86008_(overlay)
                            .m_85969_(packedLight)
                            .m_5601_(selfLit ? FLAT_NORMAL.x : NORMAL_X[v],
                                    selfLit ? FLAT_NORMAL.y : NORMAL_Y[v],
                                    selfLit ? FLAT_NORMAL.z : NORMAL_Z[v])
                            .m_5752_();
                }
            }
        }
    }

    /** A matcap layer over every quad that is not turned away, textured from the camera-space normal. */
    private static void matcap(VertexConsumer out, SphereMesh mesh, int alpha, int packedLight, int overlay,
            boolean selfLit, float depth, boolean triangles) {
        for (int lat = 0; lat < mesh.latitudeSegments(); lat++) {
            int[] order = cornerOrder(mesh, lat, triangles);
            for (int lon = 0; lon < mesh.longitudeSegments(); lon++) {
                mesh.quad(lon, lat, CORNERS);
                if (facesAway(CORNERS)) {
                    continue;
                }
                for (int c : order) {
                    int v = CORNERS[c];
                    out.m_5483_(lifted(X[v], CENTER.x, depth), lifted(Y[v], CENTER.y, depth),
                                    lifted(Z[v], CENTER.z, depth))
                            .m_6122_(255, 255, 255, alpha)
                            .m_7421_(MATCAP_U[v], MATCAP_V[v])
                            .m_86008_(overlay)
                            .m_85969_(packedLight)
                            .m_5601_(selfLit ? FLAT_NORMAL.x : NORMAL_X[v],
                                    selfLit ? FLAT_NORMAL.y : NORMAL_Y[v],
                                    selfLit ? FLAT_NORMAL.z : NORMAL_Z[v])
                            .m_5752_();
                }
            }
        }
    }

    /** Pushes a coordinate away from the centre; exactly 1.0 is identity. */
    private static float lifted(float coordinate, float centre, float depth) {
        // Depth 1 skips the arithmetic, so unlifted layers match the body exactly. Coordinate 2
        // about centre 0 at depth 1.01 gives 2.02.
        return depth == 1.0F ? coordinate : centre + (coordinate - centre) * depth;
    }

    /** The additive quad facing the camera around the ball, tinted with the halo colour. */
    private static void halo(VertexConsumer out, float radius, int color, float strength) {
        float half = radius * HALO_SIZE;
        // The colour is read as 0xRRGGBB and its top byte is ignored. Red 255 at strength 0.5
        // truncates to 127.
        int r = (int) (((color >> 16) & 255) * strength);
        int g = (int) (((color >> 8) & 255) * strength);
        int b = (int) ((color & 255) * strength);
        for (int corner = 0; corner < 4; corner++) {
            // Corners 1 and 2 are the quad's right edge, corners 2 and 3 its top.
            float cornerU = corner == 1 || corner == 2 ? 1 : 0;
            // The corners run (-,-), (+,-), (+,+), (-,+) in RIGHT and UP, so the quad winds
            // anticlockwise as seen by the camera.
            float cornerV = corner >= 2 ? 1 : 0;
            float px = (cornerU * 2 - 1) * half;
            float py = (cornerV * 2 - 1) * half;
            out.m_5483_(CENTER.x + RIGHT.x * px + UP.x * py,
                            CENTER.y + RIGHT.y * px + UP.y * py,
                            CENTER.z + RIGHT.z * px + UP.z * py)
                    .m_6122_(r, g, b, 255)
                    .m_7421_(cornerU, cornerV)
                    .m_86008_(OverlayTexture.f_118083_)
                    .m_85969_(15728880)
                    .m_5601_(FLAT_NORMAL.x, FLAT_NORMAL.y, FLAT_NORMAL.z)
                    .m_5752_();
        }
    }
}
