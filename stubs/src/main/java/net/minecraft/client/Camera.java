// Stand-in for Minecraft's Camera: where the view is, placed at the entity's eyes and, detached, moved
// back along the view up to the nearest wall. The mod reaches the private members by reflection.
package net.minecraft.client;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Camera {

    private Entity entity;
    private boolean detached;
    private Vec3 position = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    /** eyeHeight */
    private float f_90562_;
    /** eyeHeightOld */
    private float f_90563_;

    /** getEntity */
    public Entity m_90592_() {
        return entity;
    }

    /** isDetached */
    public boolean m_90594_() {
        return detached;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        return position;
    }

    // host hook: the view's turn, for printing.
    public float yRot() {
        return yRot;
    }

    // host hook: see yRot().
    public float xRot() {
        return xRot;
    }

    // host hook: once a client tick the eye height eases toward the entity's.
    public void tick() {
        if (entity != null) {
            f_90563_ = f_90562_;
            f_90562_ += (entity.m_20192_() - f_90562_) * 0.5F;
        }
    }

    /** setup: at the entity's interpolated eyes, moved back when detached. */
    public void setup(Entity entity, boolean detached, float partialTick) {
        if (this.entity != entity) {
            f_90562_ = entity.m_20192_();
            f_90563_ = f_90562_;
        }
        this.entity = entity;
        this.detached = detached;
        this.yRot = entity.m_146908_();
        this.xRot = entity.m_146909_();
        m_90584_(Mth.m_14139_(partialTick, entity.f_19854_, entity.m_20185_()),
                Mth.m_14139_(partialTick, entity.f_19855_, entity.m_20186_()) + Mth.m_14179_(partialTick, f_90563_, f_90562_),
                Mth.m_14139_(partialTick, entity.f_19856_, entity.m_20189_()));
        if (detached) {
            m_90568_(-m_90566_(4.0), 0.0, 0.0);
        }
    }

    /** setPosition */
    protected void m_90584_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    /** move: along the view (forward), up and to the left. */
    protected void m_90568_(double forward, double up, double left) {
        double[] look = look();
        double yaw = Math.toRadians(yRot);
        double leftX = Math.cos(yaw);
        double leftZ = Math.sin(yaw);
        position = new Vec3(
                position.f_82479_ + look[0] * forward + leftX * left,
                position.f_82480_ + look[1] * forward + up,
                position.f_82481_ + look[2] * forward + leftZ * left);
    }

    /** getMaxZoom: how far back the camera may go before a block is in the way. */
    protected double m_90566_(double distance) {
        double[] look = look();
        for (double d = 0.1; d <= distance; d += 0.1) {
            double x = position.f_82479_ - look[0] * d;
            double y = position.f_82480_ - look[1] * d;
            double z = position.f_82481_ - look[2] * d;
            AABB near = new AABB(x - 0.1, y - 0.1, z - 0.1, x + 0.1, y + 0.1, z + 0.1);
            if (!entity.m_9236_().m_45756_(null, near)) {
                return Math.max(0.0, d - 0.1);
            }
        }
        return distance;
    }

    private double[] look() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new double[] {-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch)};
    }
}
