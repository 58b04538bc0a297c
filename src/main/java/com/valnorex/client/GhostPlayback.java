/*
 * Draws recorded ghost runs as translucent rolling balls in the world, replaying each track
 * against the shared elapsed level time from ClientLevelState. A GhostPacket passed to load
 * replaces the ghost list and the start position, and each track's offsets are added to that
 * start's block position. On each world render, every ghost with a position for the current time
 * gets a fade, a spin from its horizontal motion since the previous frame, and a name label if it
 * is not the player's own. The scratch buffers and the buffer source are static, so all of this
 * runs on the render thread.
 */
package com.valnorex.client;

import com.valnorex.ball.BallType;
import com.valnorex.client.render.BallRenderer;
import com.valnorex.level.GhostTrack;
import com.valnorex.level.LevelTimes;
import com.valnorex.network.GhostPacket;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "valnorex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class GhostPlayback {
    /** Ghost opacity is a little under 50%, fading out over one second after the run ends. */
    private static final float ALPHA = 0.45F;
    /**
     * A run that ends leaves its ghost visible for at most this long while alpha drops linearly
     * toward the cutoff.
     */
    private static final double FADE_MILLIS = 1000.0;

    /** Ghosts fade as they come within this distance of the player. */
    private static final double NEAR_PLAYER = 1.5;

    /** Horizontal jumps of this size or more do not spin the ball. */
    private static final double MAX_ROLL = 4.0;

    /** Label offset above the ghost's center, in block units. */
    private static final float LABEL_HEIGHT = 0.75F;
    /**
     * Scale applied to font units; it is negated on X and Y when the label is drawn.
     */
    private static final float LABEL_SCALE = 0.025F;
    private static final int COLOR_LABEL = 0xFFE6F4FF;

    /**
     * One replayable run. The track and label data are fixed at load, while orientation and the
     * last position change every frame so the spin builds up over time.
     */
    private static final class Ghost {
        final boolean own;
        final String name;
        final BallType type;
        final int time;
        final GhostTrack track;
        final Quaternionf orientation = new Quaternionf();
        /**
         * False until the first drawn frame, and reset whenever the track has no position, so a
         * gap never turns into one large spin.
         */
        boolean hasLast;
        double lastX;
        double lastZ;

        Ghost(boolean own, String name, BallType type, int time, GhostTrack track) {
            this.own = own;
            this.name = name;
            this.type = type;
            this.time = time;
            this.track = track;
        }
    }

    /**
     * Indices used by count, isOwn and position refer to this list, which holds only the entries
     * whose tracks decoded.
     */
    private static final List<Ghost> GHOSTS = new ArrayList<>();
    /** Scratch buffers; rendering never nests, so one is enough. */
    private static final double[] POSITION = new double[3];
    /**
     * Reused for each frame's incremental rotation, which roll then applies to a ghost's
     * orientation.
     */
    private static final Quaternionf SCRATCH = new Quaternionf();
    /** Own buffer source for ghosts and their labels, flushed once all ghosts are drawn. */
    private static final MultiBufferSource.BufferSource BUFFERS =
            MultiBufferSource.m_109898_(new BufferBuilder(4096));

    /**
     * Null before load and after clear; no ghost is drawn or located while it is null.
     */
    @Nullable
    private static GlobalPos start;

    private GhostPlayback() {}

    /**
     * Clears first, so ghosts from an earlier packet never mix with these. Any entry whose track
     * decodes to null is dropped, and the indices of later ghosts shift down.
     */
    static void load(GhostPacket packet) {
        clear();
        start = packet.start();
        for (GhostPacket.Entry entry : packet.ghosts()) {
            GhostTrack track = GhostTrack.decode(entry.track());
            if (track != null) {
                GHOSTS.add(
                        new Ghost(
                                entry.own(),
                                entry.name(),
                                BallType.byIdOrDefault(entry.ball()),
                                entry.time(),
                                track));
            }
        }
    }

    static void clear() {
        GHOSTS.clear();
        start = null;
    }

    /**
     * Counts decoded ghosts only, which can be fewer than the entries in the packet.
     */
    public static int count() {
        return GHOSTS.size();
    }

    public static boolean isOwn(int index) {
        return GHOSTS.get(index).own;
    }

    /**
     * World position of the ghost at the current elapsed time, or null if there is no start or
     * the track has no position for that time.
     */
    @Nullable
    public static Vec3 position(int index) {
        // POSITION is shared with the renderer, so its values are read right away, before anything
        // else calls positionAt.
        if (start == null
                || index >= GHOSTS.size()
                || !GHOSTS.get(index).track.positionAt(ClientLevelState.elapsedMillis(), POSITION)) {
            return null;
        }
        BlockPos origin = start.m_122646_();
        return new Vec3(
                origin.m_123341_() + POSITION[0],
                origin.m_123342_() + POSITION[1],
                origin.m_123343_() + POSITION[2]);
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // All of these must hold before any work is done. The ghost list, the start, the config
        // switch and an active level are checked once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES
                || GHOSTS.isEmpty()
                || start == null
                || !ClientConfig.showGhosts()
                || !ClientLevelState.isActive()) {
            return;
        }

        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        // The client world's dimension must also match the one stored in start, or the offsets
        // would land in the wrong world.
        if (minecraft.f_91073_ == null
                || player == null
                || minecraft.f_91073_.m_46472_() != start.m_122640_()) {
            return;
        }

        double millis = ClientLevelState.elapsedMillis();
        Vec3 camera = event.getCamera().m_90583_();
        PoseStack poseStack = event.getPoseStack();
        BlockPos origin = start.m_122646_();
        float partialTick = event.getPartialTick();

        // The player position is interpolated by partialTick, so the distance used for the near
        // fade tracks the drawn frame and not the last tick.
        double playerX = Mth.m_14139_(partialTick, player.f_19854_, player.m_20185_());
        double playerY = Mth.m_14139_(partialTick, player.f_19855_, player.m_20186_());
        double playerZ = Mth.m_14139_(partialTick, player.f_19856_, player.m_20189_());

        for (Ghost ghost : GHOSTS) {
            // A ghost outside its track's time range is skipped for this frame only; it can
            // reappear once positionAt succeeds again.
            if (!ghost.track.positionAt(millis, POSITION)) {
                ghost.hasLast = false;
                continue;
            }

            float alpha = ALPHA;
            // Example: 500 ms past the track's duration, alpha is 0.45 × 0.5 = 0.225. Near 956 ms
            // it falls below 0.02 and the ghost stops being drawn.
            double over = millis - ghost.track.duration();
            if (over > 0.0) {
                alpha *= (float) (1.0 - over / FADE_MILLIS);
                if (alpha <= 0.02F) {
                    continue;
                }
            }

            double x = origin.m_123341_() + POSITION[0];
            double y = origin.m_123342_() + POSITION[1];
            double z = origin.m_123343_() + POSITION[2];
            roll(ghost, x, z);

            // Straight-line distance from the ghost to the player, in blocks.
            double near =
                    Math.sqrt(
                            (x - playerX) * (x - playerX)
                                    + (y - playerY) * (y - playerY)
                                    + (z - playerZ) * (z - playerZ));
            // Example: at 0.75 blocks the factor is 0.5. At 0.1 blocks it would be 0.067, but it
            // is held at 0.15 so an overlapping ghost never disappears.
            if (near < NEAR_PLAYER) {
                alpha *= (float) Math.max(0.15, near / NEAR_PLAYER);
            }

            // Light is sampled 0.4 above the track point, the same lift used for the drawing
            // offset.
            int light =
                    LevelRenderer.m_109541_(
                            minecraft.f_91073_,
                            BlockPos.m_274561_(x, y + 0.4F, z));

            poseStack.m_85836_();
            // The translation is relative to the camera, so the ghost sits at world coordinates
            // inside the event's pose stack. Each ghost's push and pop pair keeps these offsets
            // from adding up.
            poseStack.m_85837_(
                    x - camera.f_82479_,
                    y - camera.f_82480_ + 0.4F,
                    z - camera.f_82481_);
            BallRenderer.renderGhost(
                    ghost.type, poseStack, ghost.orientation, 0.4F, BUFFERS, light, alpha);
            if (!ghost.own) {
                renderLabel(minecraft, ghost, poseStack);
            }
            poseStack.m_85849_();
        }
        // Done once after the loop, so every ghost and label drawn this frame goes out in one
        // batch.
        BUFFERS.m_109911_();
    }

    /**
     * Derives the spin from how far the ball moved since the last frame. Only the horizontal
     * plane counts: a bob up or down on a step is not something the ball would roll around.
     */
    private static void roll(Ghost ghost, double x, double z) {
        // Example: a 0.4-block step along +X gives dx = 0.4 and dz = 0. The axis is (0, 0, -1) and
        // the angle is 0.4 / 0.4 = 1 radian.
        if (ghost.hasLast) {
            double dx = x - ghost.lastX;
            double dz = z - ghost.lastZ;
            double distance = Math.sqrt(dx * dx + dz * dz);
            if (distance > 1.0e-5 && distance < MAX_ROLL) {
                // Axis lies perpendicular to the horizontal motion; angle is distance over radius.
                SCRATCH.rotationAxis(
                        (float) (distance / 0.4F),
                        (float) (dz / distance),
                        0.0F,
                        (float) (-dx / distance));
                // New rotation times old, in place. Normalizing afterwards keeps rounding from
                // building up over many frames.
                SCRATCH.mul(ghost.orientation, ghost.orientation);
                ghost.orientation.normalize();
            }
        }
        // Stored even when no spin was applied, such as on the first frame or after a jump of
        // MAX_ROLL or more, so the next frame measures from here.
        ghost.hasLast = true;
        ghost.lastX = x;
        ghost.lastZ = z;
    }

    /**
     * Called inside the ghost's translated pose, so the label is placed relative to the ball's
     * drawing origin.
     */
    private static void renderLabel(Minecraft minecraft, Ghost ghost, PoseStack poseStack) {
        Font font = minecraft.f_91062_;
        Component label =
                Component.m_237110_(
                        "ghost.valnorex.label", ghost.name, LevelTimes.seconds(ghost.time));

        // The label is lifted by LABEL_HEIGHT, turned by a rotation taken from the client, and
        // scaled by a negative amount on X and Y so the text is not drawn upside down or mirrored.
        poseStack.m_85836_();
        poseStack.m_252880_(0.0F, LABEL_HEIGHT, 0.0F);
        poseStack.m_252781_(minecraft.m_91290_().m_253208_());
        poseStack.m_85841_(-LABEL_SCALE, -LABEL_SCALE, LABEL_SCALE);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();
        // A float option is turned into the top byte of the background colour. A value of 0.25
        // gives 63 << 24, black at that opacity.
        int background = (int) (minecraft.f_91066_.m_92141_(0.25F) * 255.0F) << 24;
        // Shifting left by half the text width centres the label on the ghost.
        font.m_272077_(
                label,
                -font.m_92852_(label) / 2.0F,
                0.0F,
                COLOR_LABEL,
                false,
                matrix,
                BUFFERS,
                Font.DisplayMode.NORMAL,
                background,
                15728880);
        poseStack.m_85849_();
    }
}
