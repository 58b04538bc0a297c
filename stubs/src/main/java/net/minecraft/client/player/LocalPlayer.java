// Stand-in for Minecraft's LocalPlayer: the player the client plays. hostTick moves it once a client
// tick by the game's own rules, plainly: the input event, the crouching pose, walking impulse, jump, a
// collision move per axis with step-up, then gravity and friction (damping in water), then the player
// tick event.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class LocalPlayer extends AbstractClientPlayer {

    private static final double STEP_HEIGHT = 0.6;
    private static final double EPSILON = 1.0E-7;

    /** input */
    public final Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, String name) {
        super(level, name);
    }

    // host hook: one client tick of movement from the keys held.
    public void hostTick(boolean forward, boolean back, boolean left, boolean right, boolean jump, boolean sneak) {
        hostSetOldPos();
        Input input = f_108618_;
        input.f_108568_ = forward;
        input.f_108569_ = back;
        input.f_108570_ = left;
        input.f_108571_ = right;
        input.f_108572_ = jump;
        input.f_108573_ = sneak;
        input.f_108567_ = (forward ? 1.0F : 0.0F) - (back ? 1.0F : 0.0F);
        input.f_108566_ = (left ? 1.0F : 0.0F) - (right ? 1.0F : 0.0F);
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(this, input));
        // The input only sets the pose here, while the game also scales both impulses by 0.3 when
        // crouching and stops a crouching player from walking off an edge; neither happens in this
        // stub.
        m_20124_(input.f_108573_ ? Pose.CROUCHING : Pose.STANDING);

        Vec3 motion = m_20184_();
        double vx = motion.f_82479_;
        double vy = motion.f_82480_;
        double vz = motion.f_82481_;
        if (input.f_108572_ && m_20096_()) {
            vy = 0.42;
        }
        float strafe = input.f_108566_;
        float ahead = input.f_108567_;
        if (strafe != 0.0F || ahead != 0.0F) {
            double length = Math.sqrt(strafe * strafe + ahead * ahead);
            // Ground acceleration is a flat 0.1 here, whereas the game multiplies its 0.1 speed by
            // 0.216 over the cube of the block's friction times 0.91, about 0.13 on ordinary
            // blocks (0.6 × 0.91 = 0.546, cubed 0.163, 0.216 / 0.163 ≈ 1.33).
            double scale = (m_20096_() ? 0.1 : 0.02) / Math.max(1.0, length);
            double sin = Mth.m_14031_(m_146908_() * 0.017453292F);
            double cos = Mth.m_14089_(m_146908_() * 0.017453292F);
            vx += (strafe * cos - ahead * sin) * scale;
            vz += (ahead * cos + strafe * sin) * scale;
        }

        boolean inWater = m_20069_();
        double[] moved = move(vx, vy, vz);
        f_19862_ = moved[0] != vx || moved[2] != vz;
        m_6853_(moved[3] != 0.0);
        if (moved[0] != vx) {
            vx = 0.0;
        }
        if (moved[1] != vy) {
            vy = 0.0;
        }
        if (moved[2] != vz) {
            vz = 0.0;
        }

        if (inWater) {
            vx *= 0.8;
            vy = vy * 0.8 - 0.005;
            vz *= 0.8;
        } else if (m_147223_()) {
            vy -= 0.08;
        } else {
            double friction = m_20096_() ? frictionUnder() * 0.91 : 0.91;
            vx *= friction;
            vz *= friction;
            vy = (vy - 0.08) * 0.98;
        }
        m_20334_(vx, vy, vz);
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, LogicalSide.CLIENT, this));
    }

    private double frictionUnder() {
        BlockPos below = new BlockPos(Mth.m_14107_(m_20185_()), Mth.m_14107_(m_20186_() - 0.5000001), Mth.m_14107_(m_20189_()));
        BlockState state = m_9236_().m_8055_(below);
        return state.m_60795_() ? 0.6 : state.m_60734_().m_49958_();
    }

    /**
     * Moves by the velocity against the blocks (Y, then X, then Z), stepping onto ledges on the
     * ground. Gives the movement made and, last, 1 when the move ended standing on something.
     */
    private double[] move(double dx, double dy, double dz) {
        AABB start = m_20191_();
        List<AABB> obstacles = m_9236_().collisionBoxes(this, reach(start, dx, dy, dz, STEP_HEIGHT));
        double[] made = collide(start, obstacles, dx, dy, dz);
        boolean grounded = dy < 0.0 && made[1] != dy;
        if (m_20096_() && (made[0] != dx || made[2] != dz)) {
            double up = collide(start, obstacles, 0.0, STEP_HEIGHT, 0.0)[1];
            AABB raised = start.m_82386_(0.0, up, 0.0);
            double[] across = collide(raised, obstacles, dx, 0.0, dz);
            AABB moved = raised.m_82386_(across[0], 0.0, across[2]);
            double fall = -up + Math.min(dy, 0.0);
            double down = collide(moved, obstacles, 0.0, fall, 0.0)[1];
            if (across[0] * across[0] + across[2] * across[2] > made[0] * made[0] + made[2] * made[2] + EPSILON) {
                made = new double[] {across[0], up + down, across[2]};
                grounded = down != fall;
            }
        }
        m_6034_(m_20185_() + made[0], m_20186_() + made[1], m_20189_() + made[2]);
        return new double[] {made[0], made[1], made[2], grounded ? 1.0 : 0.0};
    }

    private static AABB reach(AABB box, double dx, double dy, double dz, double step) {
        return new AABB(
                Math.min(box.f_82288_, box.f_82288_ + dx) - 1.0, Math.min(box.f_82289_, box.f_82289_ + dy) - 1.0,
                Math.min(box.f_82290_, box.f_82290_ + dz) - 1.0,
                Math.max(box.f_82291_, box.f_82291_ + dx) + 1.0, Math.max(box.f_82292_, box.f_82292_ + dy) + step + 1.0,
                Math.max(box.f_82293_, box.f_82293_ + dz) + 1.0);
    }

    /** The allowed movement along Y, then X, then Z. */
    private static double[] collide(AABB box, List<AABB> obstacles, double dx, double dy, double dz) {
        List<AABB> list = new ArrayList<>(obstacles);
        double my = dy;
        for (AABB o : list) {
            my = clip(1, o, box, my);
        }
        box = box.m_82386_(0.0, my, 0.0);
        // X is always resolved before Z here, whereas the game resolves Z first when the Z
        // movement is larger than the X movement.
        double mx = dx;
        for (AABB o : list) {
            mx = clip(0, o, box, mx);
        }
        box = box.m_82386_(mx, 0.0, 0.0);
        double mz = dz;
        for (AABB o : list) {
            mz = clip(2, o, box, mz);
        }
        return new double[] {mx, my, mz};
    }

    /** How far the box may move along an axis before it touches the obstacle. */
    private static double clip(int axis, AABB o, AABB box, double move) {
        double[] omin = {o.f_82288_, o.f_82289_, o.f_82290_};
        double[] omax = {o.f_82291_, o.f_82292_, o.f_82293_};
        double[] bmin = {box.f_82288_, box.f_82289_, box.f_82290_};
        double[] bmax = {box.f_82291_, box.f_82292_, box.f_82293_};
        for (int other = 0; other < 3; other++) {
            if (other != axis && (omax[other] <= bmin[other] + EPSILON || omin[other] >= bmax[other] - EPSILON)) {
                return move;
            }
        }
        if (move > 0.0 && omin[axis] >= bmax[axis] - EPSILON) {
            return Math.min(move, omin[axis] - bmax[axis]);
        }
        if (move < 0.0 && omax[axis] <= bmin[axis] + EPSILON) {
            return Math.max(move, omax[axis] - bmin[axis]);
        }
        return move;
    }
}
