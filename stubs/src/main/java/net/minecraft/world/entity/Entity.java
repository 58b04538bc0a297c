// Stand-in for Minecraft's Entity: position, motion, box, dimensions and Forge's persistent data.
// The launcher's host moves the local player; this class keeps the state the mod reads and writes.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityEvent;

public abstract class Entity {

    protected Level level;
    private UUID uuid = UUID.randomUUID();
    /** Position at the start of the tick (xo, yo, zo). */
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    /** horizontalCollision */
    public boolean f_19862_;
    /** hasImpulse */
    public boolean f_19812_;
    private float yRot;
    private float xRot;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private AABB box;
    @Nullable
    private CompoundTag persistentData;
    @Nullable
    private Pose forcedPose;
    private Pose pose = Pose.STANDING;
    private boolean removed;
    private boolean sprinting;
    @Nullable
    private Entity vehicle;

    protected Entity(Level level) {
        this.level = level;
        this.dimensions = m_6972_(Pose.STANDING);
        this.eyeHeight = standingEyeHeight(Pose.STANDING, dimensions);
        this.box = dimensions.m_20384_(0, 0, 0);
    }

    /** getDimensions(pose): the size of this kind of entity in a pose. */
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(0.6F, 1.8F);
    }

    /** The eye height this kind of entity has in a pose, before Forge's size event. */
    // host hook: Forge's size event recomputes the eye height for a new size through it.
    public float standingEyeHeight(Pose pose, EntityDimensions size) {
        return size.f_20378_ * 0.85F;
    }

    public UUID m_20148_() {
        return uuid;
    }

    // host hook: players get their UUID from their name, on both sides.
    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    /** level() */
    public Level m_9236_() {
        return level;
    }

    // host hook: a dimension change moves the entity to another level.
    public void setLevel(Level level) {
        this.level = level;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    /** setPos: moves the entity and its box. */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.box = dimensions.m_20384_(x, y, z);
    }

    // host hook: the tick starts here (or a teleport lands here), so there is nothing to interpolate from.
    public void hostSetOldPos() {
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        this.deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    // host hook: the unit vector the entity looks along, from its yaw and pitch.
    public Vec3 hostLook() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB m_20191_() {
        return box;
    }

    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    // host hook: `where` prints the size.
    public EntityDimensions dimensions() {
        return dimensions;
    }

    /** getEyeHeight */
    public float m_20192_() {
        return eyeHeight;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    /** getOnPos: the block the entity stands on, 0.2 below its feet. */
    public BlockPos m_20097_() {
        return BlockPos.m_274561_(x, y - 0.2, z);
    }

    public double m_20238_(Vec3 point) {
        return m_20275_(point.f_82479_, point.f_82480_, point.f_82481_);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public boolean m_20069_() {
        return m_204036_(FluidTags.f_13131_) > 0.0;
    }

    public boolean m_20077_() {
        return m_204036_(FluidTags.f_13132_) > 0.0;
    }

    /** getFluidHeight: how deep the entity's box reaches into fluid of the tag. */
    public double m_204036_(TagKey<Fluid> tag) {
        double deepest = 0.0;
        int minX = (int) Math.floor(box.f_82288_);
        int maxX = (int) Math.floor(box.f_82291_ - 1.0E-7);
        int minY = (int) Math.floor(box.f_82289_);
        int maxY = (int) Math.floor(box.f_82292_ - 1.0E-7);
        int minZ = (int) Math.floor(box.f_82290_);
        int maxZ = (int) Math.floor(box.f_82293_ - 1.0E-7);
        for (int bx = minX; bx <= maxX; bx++) {
            for (int by = minY; by <= maxY; by++) {
                for (int bz = minZ; bz <= maxZ; bz++) {
                    BlockState state = level.m_8055_(new BlockPos(bx, by, bz));
                    Fluid fluid = state.m_60734_().fluid();
                    if (fluid != null && fluid.m_205067_(tag)) {
                        deepest = Math.max(deepest, by + 1.0 - box.f_82289_);
                    }
                }
            }
        }
        return deepest;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public void m_8127_() {
        vehicle = null;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    // host hook: a player who logs out is removed.
    public void remove() {
        removed = true;
    }

    public boolean m_20177_(Player viewer) {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    /** Forge: data kept with the entity; a player's survives death under PlayerPersisted. */
    public CompoundTag getPersistentData() {
        if (persistentData == null) {
            persistentData = new CompoundTag();
        }
        return persistentData;
    }

    public void setForcedPose(@Nullable Pose pose) {
        this.forcedPose = pose;
    }

    /** setPose: a new pose refreshes the size. */
    public void m_20124_(Pose pose) {
        if (pose != this.pose) {
            this.pose = pose;
            m_6210_();
        }
    }

    /** getPose: a forced pose wins over the entity's own. */
    public Pose m_20089_() {
        return forcedPose != null ? forcedPose : pose;
    }

    /** refreshDimensions: recomputes size and eye height, letting Forge's size event change them. */
    public void m_6210_() {
        Pose pose = m_20089_();
        EntityDimensions size = m_6972_(pose);
        EntityEvent.Size event = new EntityEvent.Size(this, pose, size, standingEyeHeight(pose, size));
        MinecraftForge.EVENT_BUS.post(event);
        this.dimensions = event.getNewSize();
        this.eyeHeight = event.getNewEyeHeight();
        this.box = dimensions.m_20384_(x, y, z);
    }

    /** getName */
    public Component m_7755_() {
        return Component.m_237113_(getClass().getSimpleName());
    }

    /** sendSystemMessage; only players hear it. */
    public void m_213846_(Component message) {
    }
}
