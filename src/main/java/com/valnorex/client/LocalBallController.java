package com.valnorex.client;

import com.valnorex.ball.SyncedBallStates;
import com.valnorex.machine.MachineBlockEntity;
import com.valnorex.physics.BallPhysics;
import com.valnorex.registry.ModSounds;

import javax.annotation.Nullable;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only movement for the local player while rolling. It rewrites the input
 * before vanilla handles the tick, then checks wall/ground contact after the move
 * and adjusts the velocity of that same tick.
 */
@Mod.EventBusSubscriber(modid = "valnorex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class LocalBallController {
    // Fluid depth up to which a grounded ball still jumps as on land.
    private static final double SHALLOW_FLUID_DEPTH = 0.4;

    // How far below the ball a support probe looks for ground.
    private static final double SUPPORT_DEPTH = 0.20;
    // Edge-assist sample grid and reach around the ball's center.
    private static final int EDGE_PROBE_GRID = 5;
    private static final double EDGE_PROBE_REACH = 0.3600000059604645;

    // Auto-step climbs land the ball on a surface above it mid-horizontal-
    // motion. Instead of showing that height change in a single tick, the
    // height gain is subtracted from a render-only offset and eased back to
    // zero as the ball travels.
    private static final double STEP_SMOOTHING_DISTANCE = 0.45;
    private static final float STEP_SMOOTHING_MAX_KEEP = 0.6F;

    // When rolling switches to third person, a pitch below the minimum is
    // raised to the default so the view looks down at the ball.
    private static final float MIN_CAMERA_PITCH = 12.0F;
    private static final float DEFAULT_CAMERA_PITCH = 20.0F;

    /**
     * Shared scratch objects, overwritten by both handlers every tick, so nothing may keep a
     * reference to them between calls.
     */
    private static final BallPhysics.Motion MOTION = new BallPhysics.Motion();
    private static final double[] EDGE_DIRECTION = new double[2];

    /**
     * Set by the input handler and consumed by the end-of-tick handler, so the after-move checks
     * only run on ticks whose velocity this class supplied.
     */
    private static boolean movedThisTick;
    /**
     * The velocity handed to the move this tick, after any machine adjustment; compared with the
     * velocity after the move to detect walls, landings and even slowdown.
     */
    private static double requestedX;
    private static double requestedY;
    private static double requestedZ;
    private static double yBeforeMove;
    private static boolean groundedBeforeMove;
    /**
     * While false, ownX and ownZ are stale and must not be fed to keepSmallVelocity.
     */
    private static boolean hasPreviousRequest;
    private static double ownX;
    private static double ownZ;
    private static int coyoteTicks;
    private static int jumpCooldown;
    private static double lastGroundY;
    private static float stepOffset;
    private static float previousStepOffset;
    private static double currentSpeed;

    @Nullable
    private static CameraType cameraBeforeValnoRex;

    private LocalBallController() {
    }

    public static boolean isRolling(LocalPlayer player) {
        return SyncedBallStates.isActive(player.m_20148_())
                && !player.m_5833_()
                && !player.m_20159_()
                && !player.m_5803_()
                && !player.m_21255_();
    }

    /** Horizontal distance moved by the last tick. */
    public static double currentSpeed() {
        return currentSpeed;
    }

    public static float stepOffset(float partialTick) {
        return Mth.m_14179_(partialTick, previousStepOffset, stepOffset);
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer player)) {
            return;
        }

        boolean rolling = isRolling(player);
        if (player.m_147223_() != rolling) {
            player.m_147244_(rolling);
        }
        // Clearing these here makes the end-of-tick handler zero the step offset and speed on the
        // next tick.
        if (!rolling) {
            movedThisTick = false;
            hasPreviousRequest = false;
            PadController.reset();
            MachineController.reset();
            return;
        }

        Input input = event.getInput();
        boolean alive = player.m_6084_();
        // Each axis is -1, 0 or 1; a dead player gives no input at all.
        double forward = alive ? (input.f_108568_ ? 1.0 : 0.0) - (input.f_108569_ ? 1.0 : 0.0) : 0.0;
        double strafe = alive ? (input.f_108570_ ? 1.0 : 0.0) - (input.f_108571_ ? 1.0 : 0.0) : 0.0;
        boolean jump = alive && input.f_108572_;
        boolean brake = alive && input.f_108573_;

        // The ball reads the keys itself, so vanilla's movement input is cleared.
        input.f_108567_ = 0.0F;
        input.f_108566_ = 0.0F;
        input.f_108572_ = false;
        input.f_108573_ = false;

        // Flying and sprinting do not apply to the ball.
        if (player.m_150110_().f_35935_) {
            player.m_150110_().f_35935_ = false;
            player.m_6885_();
        }
        if (player.m_20142_()) {
            player.m_6858_(false);
        }

        updateVelocity(player, forward, strafe, jump, brake);
    }

    private static void updateVelocity(LocalPlayer player, double forward, double strafe, boolean jump, boolean brake) {
        Vec3 velocity = player.m_20184_();
        // prepare sits left of the OR, so it runs every tick, not only when the player is
        // airborne.
        boolean onGround = MachineController.prepare(player) || player.m_20096_();
        double waterDepth = player.m_20069_() ? player.m_204036_(FluidTags.f_13131_) : 0.0;
        double lavaDepth = player.m_20077_() ? player.m_204036_(FluidTags.f_13132_) : 0.0;
        boolean inFluid = waterDepth > 0.0 || lavaDepth > 0.0;

        double wishX = 0.0;
        double wishZ = 0.0;
        // Inside this branch the wish vector is a rotation of (strafe, forward), so its length is
        // at least 1. Diagonal input such as (1, 1) has length √2 and is scaled back to 1, so
        // diagonals are no faster.
        if (forward != 0.0 || strafe != 0.0) {
            float yaw = player.m_146908_() * 0.017453292F;
            double sin = Mth.m_14031_(yaw);
            double cos = Mth.m_14089_(yaw);
            // Yaw 0 looks down +Z: forward input pushes +Z, strafing left +X.
            wishX = strafe * cos - forward * sin;
            wishZ = forward * cos + strafe * sin;
            double length = Math.sqrt(wishX * wishX + wishZ * wishZ);
            wishX /= length;
            wishZ /= length;
        }

        double velocityX = velocity.f_82479_;
        double velocityZ = velocity.f_82481_;
        // Only the previous tick's own request is a valid reference here.
        if (hasPreviousRequest) {
            velocityX = BallPhysics.keepSmallVelocity(velocityX, ownX);
            velocityZ = BallPhysics.keepSmallVelocity(velocityZ, ownZ);
        }
        MOTION.set(velocityX, velocity.f_82480_, velocityZ);
        BallPhysics.roll(MOTION, wishX, wishZ, onGround, inFluid, brake,
                onGround ? surfaceUnder(player) : BallPhysics.Surface.NORMAL);

        // Edge assist: when the ball's center has no support but nearby points
        // do, nudge it away from the supported side so it rolls off the edge
        // instead of balancing on it, unless the player steers back.
        if (onGround && !inFluid && !brake && findOpenEdge(player, EDGE_DIRECTION)
                && wishX * EDGE_DIRECTION[0] + wishZ * EDGE_DIRECTION[1] > BallPhysics.EDGE_ROLL_RESIST) {
            MOTION.x += EDGE_DIRECTION[0] * BallPhysics.EDGE_ROLL_ACCELERATION;
            MOTION.z += EDGE_DIRECTION[1] * BallPhysics.EDGE_ROLL_ACCELERATION;
        }

        // Jumping stays allowed for 3 ticks after leaving the ground.
        if (onGround) {
            coyoteTicks = BallPhysics.COYOTE_TICKS;
            lastGroundY = player.m_20186_();
        } else if (coyoteTicks > 0) {
            coyoteTicks--;
        }
        if (jumpCooldown > 0) {
            jumpCooldown--;
        }

        // Braking sinks in any fluid. Only water lifts, scaled by depth: 0.4 deep gives 0.007 a
        // tick, and 0.8 or more gives the full 0.014.
        if (inFluid) {
            if (brake) {
                MOTION.y -= BallPhysics.DIVE_ACCELERATION;
            } else if (waterDepth > 0.0) {
                MOTION.y += BallPhysics.BUOYANCY * Math.min(1.0, waterDepth / 0.800000011920929);
            }
        } else {
            // Vertical drag applies only out of fluid.
            MOTION.y *= BallPhysics.VERTICAL_DRAG;
        }

        if (jump) {
            // A grounded ball in fluid no deeper than SHALLOW_FLUID_DEPTH jumps as on land, not
            // with the swim push.
            boolean wading = onGround && Math.max(waterDepth, lavaDepth) <= SHALLOW_FLUID_DEPTH;
            if (inFluid && !wading) {
                MOTION.y += BallPhysics.SWIM_UP_ACCELERATION;
            } else if (coyoteTicks > 0 && jumpCooldown == 0) {
                // Assigned rather than added, so a jump replaces any fall speed. Clearing
                // coyoteTicks and setting the cooldown blocks a second jump within the next 4
                // ticks.
                MOTION.y = BallPhysics.JUMP_VELOCITY * jumpFactor(player) + player.m_285755_();
                coyoteTicks = 0;
                jumpCooldown = BallPhysics.JUMP_COOLDOWN_TICKS;
                player.f_19812_ = true;
            }
        }

        // ownX and ownZ keep the ball's own motion before the machine change, while the requested
        // fields record the changed move that was actually applied.
        Vec3 move = MachineController.beforeMove(player, MOTION);
        player.m_20256_(move);
        movedThisTick = true;
        hasPreviousRequest = true;
        ownX = MOTION.x;
        ownZ = MOTION.z;
        requestedX = move.f_82479_;
        requestedY = move.f_82480_;
        requestedZ = move.f_82481_;
        yBeforeMove = player.m_20186_();
        groundedBeforeMove = onGround;
    }

    public static BallPhysics.Surface surfaceUnder(LocalPlayer player) {
        BlockPos pos = blockUnderneath(player);
        BlockState state = player.m_9236_().m_8055_(pos);
        float slipperiness = state.getFriction(player.m_9236_(), pos, player);
        return BallPhysics.surfaceFor(slipperiness, state.m_204336_(BlockTags.f_13047_));
    }

    private static float jumpFactor(LocalPlayer player) {
        Level level = player.m_9236_();
        // The block the player stands inside wins when its factor is not 1; otherwise the block
        // below decides.
        float inside = level.m_8055_(player.m_20183_()).m_60734_().m_49964_();
        return inside != 1.0F ? inside : level.m_8055_(blockUnderneath(player)).m_60734_().m_49964_();
    }

    private static BlockPos blockUnderneath(LocalPlayer player) {
        BlockPos support = player.m_20097_();
        // Floors the height just over half a block below the feet. For y = 64.0 this gives
        // floor(63.4999999) = 63.
        return new BlockPos(support.m_123341_(), Mth.m_14107_(player.m_20186_() - 0.5000001), support.m_123343_());
    }

    /**
     * Finds the direction pointing away from the supported part of a 5x5
     * sample grid around the ball. {@code out[0], out[1]} are normalized X, Z.
     * Returns false when the ball's center is supported or the supported
     * samples give no clear direction.
     */
    private static boolean findOpenEdge(LocalPlayer entity, double[] out) {
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();

        // The center is supported: no assist needed.
        if (isSupported(entity, x, y, z)) {
            return false;
        }

        double towardSupportX = 0;
        double towardSupportZ = 0;
        for (int i = 0; i < EDGE_PROBE_GRID; i++) {
            // With a grid of 5 the offsets are -1, -0.5, 0, 0.5 and 1 times the reach. Symmetric
            // support cancels out, which leads to the "no clear direction" result.
            double offsetX = (2.0 * i / (EDGE_PROBE_GRID - 1) - 1.0) * EDGE_PROBE_REACH;
            for (int j = 0; j < EDGE_PROBE_GRID; j++) {
                double offsetZ = (2.0 * j / (EDGE_PROBE_GRID - 1) - 1.0) * EDGE_PROBE_REACH;
                if (isSupported(entity, x + offsetX, y, z + offsetZ)) {
                    towardSupportX += offsetX;
                    towardSupportZ += offsetZ;
                }
            }
        }
        double length = Math.sqrt(towardSupportX * towardSupportX + towardSupportZ * towardSupportZ);
        if (length < 0.001) {
            return false;
        }
        out[0] = -towardSupportX / length;
        out[1] = -towardSupportZ / length;
        return true;
    }

    private static boolean isSupported(Entity entity, double x, double y, double z) {
        // A 0.08-wide column running from just below the feet down to SUPPORT_DEPTH.
        AABB probe = new AABB(x - 0.04, y - SUPPORT_DEPTH, z - 0.04,
                x + 0.04, y - 0.001, z + 0.04);
        return !entity.m_9236_().m_45756_(entity, probe);
    }

    @SubscribeEvent
    public static void onPlayerTickEnd(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase, after vanilla has applied the velocity set in
        // onMovementInput.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.CLIENT
                || !(event.player instanceof LocalPlayer player)) {
            return;
        }
        // Saved before the early return, so interpolation also eases out a reset offset.
        previousStepOffset = stepOffset;
        if (!movedThisTick) {
            // Not rolling this tick: clear the step smoothing and speed.
            stepOffset = 0.0F;
            currentSpeed = 0.0;
            return;
        }
        movedThisTick = false;

        Vec3 velocity = player.m_20184_();
        MOTION.set(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_);
        boolean onGround = player.m_20096_();
        boolean changed = false;
        double climbed = 0.0;

        // The move slowed the ball evenly without a wall hit: keep a share of
        // the requested velocity instead. Skipped in fluids and on climbables.
        if (!player.f_19862_ && !player.m_20069_() && !player.m_20077_()
                && !player.m_6147_()) {
            // For example, a request of 0.2 along X that ends at 0.1 along X gives 0.5.
            double slowdown = uniformSlowdown(requestedX, requestedZ, velocity.f_82479_, velocity.f_82481_);
            if (slowdown > 0.0 && slowdown < BallPhysics.STICKY_BLOCK_THRESHOLD) {
                double keep = BallPhysics.stickyKeep(slowdown);
                MOTION.x = requestedX * keep;
                MOTION.z = requestedZ * keep;
                changed = true;
            }
        }

        double impact = 0.0;
        if (player.f_19862_) {
            // A blocked axis shows as zero velocity; bounce it back based on
            // the requested speed on that axis.
            int wallX = 0;
            int wallZ = 0;
            // An axis counts as blocked only when its velocity is exactly zero and the collision
            // flag is set.
            if (velocity.f_82479_ == 0.0) {
                double kept = BallPhysics.bounceOffWall(requestedX);
                if (kept != 0.0) {
                    MOTION.x = kept;
                    // The strongest blocked request sets the sound volume.
                    impact = Math.max(impact, Math.abs(requestedX));
                    wallX = requestedX > 0.0 ? 1 : -1;
                }
            }
            if (velocity.f_82481_ == 0.0) {
                double kept = BallPhysics.bounceOffWall(requestedZ);
                if (kept != 0.0) {
                    MOTION.z = kept;
                    impact = Math.max(impact, Math.abs(requestedZ));
                    wallZ = requestedZ > 0.0 ? 1 : -1;
                }
            }
            if (impact > 0.0) {
                changed = true;
                playImpactSound(player, impact, true, wallX, wallZ);
            }
        }

        // Landing means grounded now but not before the move.
        if (onGround && !groundedBeforeMove) {
            // The fall distance is the real drop, not the blocked request.
            double dropped = lastGroundY - player.m_20186_();
            if (dropped > 0.05) {
                BallPhysics.changeHeight(MOTION, -dropped, surfaceUnder(player).slopeGravity());
                changed = true;
            }
            if (velocity.f_82480_ <= 0.0 && !player.m_20069_() && !player.m_20077_()) {
                // A downward request becomes a positive impact strength.
                impact = -requestedY;
                double kept = BallPhysics.bounceOffGround(impact);
                if (kept > 0.0) {
                    MOTION.y = kept;
                    changed = true;
                    playImpactSound(player, impact, false, 0, 0);
                }
            }
        } else if (onGround && requestedY <= 0.0) {
            // Auto-step or slope rise: trade speed for the height gained.
            double rise = player.m_20186_() - yBeforeMove;
            if (rise > 0.01) {
                climbed = rise;
                BallPhysics.changeHeight(MOTION, rise, surfaceUnder(player).slopeGravity());
                changed = true;
            }
        }

        // An upward launch from a pad ends the jump window.
        double upwardBefore = MOTION.y;
        if (PadController.afterMove(player, MOTION)) {
            changed = true;
            if (MOTION.y > upwardBefore) {
                coyoteTicks = 0;
                jumpCooldown = BallPhysics.JUMP_COOLDOWN_TICKS;
            }
        }

        // Same for a clear upward push from a machine.
        upwardBefore = MOTION.y;
        if (MachineController.afterMove(player, MOTION)) {
            changed = true;
            // Unlike pads, a machine must add more than 0.1, so small pushes do not cancel the
            // jump window.
            if (MOTION.y > upwardBefore + 0.1) {
                coyoteTicks = 0;
                jumpCooldown = BallPhysics.JUMP_COOLDOWN_TICKS;
            }
        }

        // Without a change the velocity from vanilla's move stands untouched.
        if (changed) {
            player.m_20334_(MOTION.x, MOTION.y, MOTION.z);
        }

        // Measured from the actual position change.
        double dx = player.m_20185_() - player.f_19854_;
        double dz = player.m_20189_() - player.f_19856_;
        currentSpeed = Math.sqrt(dx * dx + dz * dz);

        // keep = clamp(1 - speed / 0.45, 0, 0.6). At a speed of 0.3, keep is 0.333. At 0.45 or
        // more, keep is 0 and the offset clears at once. At rest the offset still shrinks by 40%
        // each tick.
        float keep = (float) Mth.m_14008_(1.0 - currentSpeed / STEP_SMOOTHING_DISTANCE, 0.0, STEP_SMOOTHING_MAX_KEEP);
        // The climb is subtracted, so a rise of 0.5 at a speed of 0.2 leaves an offset of -0.5 ×
        // 0.556 = -0.278, which then eases toward zero.
        stepOffset = (stepOffset - (float) climbed) * keep;
        // Snaps tiny residues to exactly zero.
        if (Math.abs(stepOffset) < 0.002F) {
            stepOffset = 0.0F;
        }
        player.f_36100_ = 0.0F;
        player.f_36099_ = 0.0F;
    }

    /**
     * How much of the requested horizontal velocity survived the move along its
     * direction, or -1 when the request was tiny or the move turned it.
     */
    private static double uniformSlowdown(double beforeX, double beforeZ, double afterX, double afterZ) {
        double before = beforeX * beforeX + beforeZ * beforeZ;
        // The squared length is below 1.0E-4 when the requested speed is below 0.01.
        if (before < 1.0E-4) {
            return -1.0;
        }
        // Both terms are divided by the squared request length, so they are fractions of the
        // request: along is the share kept forward and across the share turned sideways.
        double along = (afterX * beforeX + afterZ * beforeZ) / before;
        double across = Math.abs(afterX * beforeZ - afterZ * beforeX) / before;
        return across < 0.01 ? along : -1.0;
    }

    /** Plays the hit block's sound and the impact sound, louder for stronger hits. */
    private static void playImpactSound(LocalPlayer player, double strength, boolean wall, int wallX, int wallZ) {
        Level level = player.m_9236_();
        // Wall impacts describe the surface being hit, not what the player
        // happens to be standing on up in the air.
        BlockPos pos = wall
                ? BlockPos.m_274561_(player.m_20185_() + wallX * 0.6000000059604644,
                        player.m_20186_() + 0.3, player.m_20189_() + wallZ * 0.6000000059604644)
                : player.m_20097_();
        BlockState state = level.m_8055_(pos);
        // Walls are scaled by 0.9 and floors by 1.1, then clamped to 0.15–0.9. A wall hit of
        // strength 0.5 plays at 0.45.
        float volume = Mth.m_14036_((float) strength * (wall ? 0.9F : 1.1F), 0.15F, 0.9F);
        if (!state.m_60795_()) {
            SoundType soundType = state.getSoundType(level, pos, player);
            SoundEvent sound = wall ? soundType.m_56778_() : soundType.m_56779_();
            level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS,
                    volume, soundType.m_56774_() * (wall ? 1.1F : 0.8F), false);
        }
        // Mod impact sound layered on top, slightly softer, with a random pitch.
        level.m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.IMPACT.get(), SoundSource.PLAYERS,
                volume * 0.9F, 0.85F + level.f_46441_.m_188501_() * 0.3F, false);
    }

    static void onLocalStateChanged(boolean wasActive, boolean isActive) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;

        // The previous camera is stored only on entry, and the view changes only when that camera
        // is first person.
        if (isActive && !wasActive) {
            resetMotionState();
            PadController.reset();
            MachineController.reset();
            cameraBeforeValnoRex = minecraft.f_91066_.m_92176_();
            if (cameraBeforeValnoRex.m_90612_()) {
                setCameraType(minecraft, CameraType.THIRD_PERSON_BACK);
                // The player may be null, so the pitch is adjusted only when one exists.
                if (player != null && player.m_146909_() < MIN_CAMERA_PITCH) {
                    player.m_146926_(DEFAULT_CAMERA_PITCH);
                }
            }
        } else if (!isActive && wasActive) {
            resetMotionState();
            PadController.reset();
            MachineController.reset();
            if (player != null) {
                player.m_147244_(false);
            }
            restoreCamera();
        }
    }

    /**
     * Stops the ball's motion. With {@code keepFalling}, downward velocity is
     * kept and pad state is not reset.
     */
    public static void stopBall(boolean keepFalling) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player != null) {
            Vec3 velocity = player.m_20184_();
            // With keepFalling, y becomes min(vy, 0): upward motion is dropped and falling
            // continues.
            player.m_20334_(0.0, keepFalling ? Math.min(velocity.f_82480_, 0.0) : 0.0, 0.0);
        }
        resetMotionState();
        if (!keepFalling) {
            PadController.reset();
        }
    }

    static void onLogout() {
        resetMotionState();
        PadController.reset();
        MachineController.reset();
        MachineBlockEntity.forgetLoadedOnClient();
        restoreCamera();
    }

    private static void restoreCamera() {
        // Nulled after use, so a second call, such as a logout after leaving ball mode, does not
        // override a camera the player chose later.
        if (cameraBeforeValnoRex != null) {
            setCameraType(Minecraft.m_91087_(), cameraBeforeValnoRex);
            cameraBeforeValnoRex = null;
        }
    }

    private static void resetMotionState() {
        movedThisTick = false;
        hasPreviousRequest = false;
        coyoteTicks = 0;
        jumpCooldown = 0;
        stepOffset = 0.0F;
        previousStepOffset = 0.0F;
        currentSpeed = 0.0;
    }

    private static void setCameraType(Minecraft minecraft, CameraType type) {
        CameraType old = minecraft.f_91066_.m_92176_();
        // No change, so no effect or renderer update is done.
        if (old == type) {
            return;
        }
        minecraft.f_91066_.m_92157_(type);
        // The camera entity's post effect only applies in first person.
        if (old.m_90612_() != type.m_90612_()) {
            minecraft.f_91063_.m_109106_(type.m_90612_() ? minecraft.m_91288_() : null);
        }
        minecraft.f_91060_.m_109826_();
    }
}
