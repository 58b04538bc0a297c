package com.valnorex.machine;

import com.valnorex.registry.ModRegistries;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The machine layer. State is one {@code double[]} of settings, sized by the machine's
 * {@link MachineKind}; where the parts are is computed from time with the shared
 * {@link MachineMotion} math.
 * <p>
 * On the client the set of loaded machines is kept in {@link #loadedOnClient}.
 */
public class MachineBlockEntity extends BlockEntity {

    private static final String TAG_VALUES = "Values";

    /** Platform box bottom and top, in blocks above its position. */
    public static final double PLATFORM_BOTTOM = 0.5;
    public static final double PLATFORM_TOP = 1.0;

    /** The wheel's height above the machine block. */
    public static final double SPINNER_HEIGHT = 0.45;
    /** Half-extents of the push boxes of the moving parts. */
    public static final double SPINNER_HALF_HEIGHT = 0.16;
    public static final double SPINNER_HALF_THICKNESS = 0.20;
    public static final double HEAD_HALF_SWING = 0.5;
    public static final double HEAD_HALF_HANDLE = 0.5;
    public static final double HEAD_HALF_ACROSS = 0.75;

    /**
     * The machines currently loaded on the client. Entries are added on load and dropped when
     * the block entity is removed or its chunk unloads.
     */
    private static final Set<MachineBlockEntity> LOADED_ON_CLIENT = new HashSet<>();

    private double[] values;

    public MachineBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.MACHINE_BLOCK_ENTITY.get(), pos, state);
        // The defaults follow the kind of the block this entity sits on, so a hammer starts with 2
        // values and a platform with 3.
        this.values = kind().defaults();
    }

    /** The machines loaded on the client. */
    public static Set<MachineBlockEntity> loadedOnClient() {
        return Collections.unmodifiableSet(LOADED_ON_CLIENT);
    }

    public MachineKind kind() {
        // On a non-machine block this falls back to MOVING_PLATFORM, so the geometry below still
        // has three settings to read.
        return m_58900_().m_60734_() instanceof MachineBlock block ? block.kind() : MachineKind.MOVING_PLATFORM;
    }

    public Direction facing() {
        BlockState state = m_58900_();
        return state.m_60734_() instanceof MachineBlock block ? block.facing(state) : Direction.NORTH;
    }

    public double[] values() {
        // This returns a copy; the stored settings change only through setValues or loading.
        return values.clone();
    }

    public double value(int index) {
        // There is no bounds check. The index must be below kind().settings().size(); index 2
        // exists only for moving platforms.
        return values[index];
    }

    public void setValues(double[] values) {
        // A copy is stored and no range check happens here. MachineManager checks the values
        // against the kind before calling.
        this.values = values.clone();
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // 2: send the change to clients
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    // ---- Geometry at simulation time t --------------------------------------------------

    /** The platform's box at simulated {@code t} seconds. */
    public AABB platformBox(double t) {
        return platformBoxAt(platformOffset(t));
    }

    /** The platform's travel from its home block at simulated {@code t} seconds. */
    public Vec3 platformOffset(double t) {
        // Example: with distance 6 and speed 3 the fraction runs 0 to 1, so the platform travels 0
        // to 6 blocks along its facing and back.
        double offset = MachineMotion.platformFraction(value(0), value(1), t) * value(0);
        Direction direction = facing();
        return new Vec3(direction.m_122429_() * offset, direction.m_122430_() * offset, direction.m_122431_() * offset);
    }

    /** The wheel's centre. */
    public Vec3 spinnerHub() {
        return new Vec3(
                f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + SPINNER_HEIGHT,
                f_58858_.m_123343_() + 0.5);
    }

    /** The wheel's rotation about its axle, starting from the facing, at simulated {@code t} seconds. */
    public double spinnerAngle(double t) {
        Direction f = facing();
        // The start angle is 0 for north, π/2 for east and π for south, so the wheel's zero
        // follows the block's facing.
        double start = Math.atan2(f.m_122429_(), -f.m_122431_());
        return start + MachineMotion.spinnerAngle(value(1), t);
    }

    /** The hammer's pivot: the machine block's centre. */
    public Vec3 hammerPivot() {
        return Vec3.m_82512_(f_58858_);
    }

    /** The hammer's swing angle (signed radians from vertical) at simulated {@code t} seconds. */
    public double hammerAngle(double t) {
        return MachineMotion.hammerAngle(value(1), t);
    }

    /**
     * The head's centre along the swing at {@code angle}: {@code sin(angle)*length} along the
     * facing and {@code cos(angle)*length} below the pivot.
     */
    public Vec3 hammerHead(double angle) {
        Direction f = facing();
        double handle = value(0);
        Vec3 pivot = hammerPivot();
        // Example: with length 4 at 60 degrees the head sits about 3.46 blocks along the facing
        // and 2 below the pivot.
        return new Vec3(
                pivot.f_82479_ + f.m_122429_() * Math.sin(angle) * handle,
                pivot.f_82480_ - Math.cos(angle) * handle,
                pivot.f_82481_ + f.m_122431_() * Math.sin(angle) * handle);
    }

    // ---- Bounding box, so every frame of every machine is drawn ------------------------

    @Override
    public AABB getRenderBoundingBox() {
        BlockPos pos = f_58858_;
        return switch (kind()) {
            case MOVING_PLATFORM -> {
                Direction d = facing();
                double length = value(0);
                // Both ends of the travel, grown by a block on every side.
                yield platformBoxAt(Vec3.f_82478_).m_82367_(platformBoxAt(
                        new Vec3(d.m_122429_() * length, d.m_122430_() * length, d.m_122431_() * length)))
                        .m_82400_(1.0);
            }
            // A length of 3 widens the block box by 4 on each horizontal side and by 1 above and
            // below.
            case SPINNER -> new AABB(pos).m_82377_(value(0) + 1.0, 1.0, value(0) + 1.0);
            // The box grows by length plus 1.5 on every axis; a length of 4 gives 5.5.
            case HAMMER -> new AABB(pos).m_82400_(value(0) + 1.5);
        };
    }

    private AABB platformBoxAt(Vec3 offset) {
        // value(2) is the width. A width of 3 spans 1.5 to each side of the shifted block centre,
        // and the box runs from 0.5 to 1.0 above the shifted block.
        double half = value(2) / 2.0;
        double x = f_58858_.m_123341_() + 0.5 + offset.f_82479_;
        double y = f_58858_.m_123342_() + offset.f_82480_;
        double z = f_58858_.m_123343_() + 0.5 + offset.f_82481_;
        return new AABB(
                x - half, y + PLATFORM_BOTTOM, z - half,
                x + half, y + PLATFORM_TOP, z + half);
    }

    // ---- Client-side registry -----------------------------------------------------------

    @Override
    public void onLoad() {
        super.onLoad();
        // Only client-side entities are tracked; server entities never enter the set.
        if (f_58857_ != null && f_58857_.f_46443_) {
            LOADED_ON_CLIENT.add(this);
        }
    }

    @Override
    public void m_7651_() {
        super.m_7651_();
        // Removing an entity that was never added, such as a server one, does nothing.
        LOADED_ON_CLIENT.remove(this);
    }

    @Override
    public void onChunkUnloaded() {
        super.onChunkUnloaded();
        LOADED_ON_CLIENT.remove(this);
    }

    /** Drop every remembered machine. */
    public static void forgetLoadedOnClient() {
        // Entities still loaded are not added back until their onLoad runs again.
        LOADED_ON_CLIENT.clear();
    }

    // ---- Persistence --------------------------------------------------------------------

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128365_(TAG_VALUES, toTag(values));
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        MachineKind kind = kind();
        // 9 is the list tag type, 6 the double tag type.
        double[] stored = tag.m_128425_(TAG_VALUES, 9)
                ? fromTag(tag.m_128437_(TAG_VALUES, 6))
                : null;
        // Stored values are kept only if their count and every range fit the current kind.
        // Otherwise all settings reset to defaults together, never value by value.
        this.values = stored != null && kind.accepts(stored) ? stored : kind.defaults();
    }

    private static ListTag toTag(double[] values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.m_128500_(value));
        }
        return list;
    }

    private static double[] fromTag(ListTag list) {
        double[] values = new double[list.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = list.m_128772_(i);
        }
        return values;
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public String toString() {
        return kind().id() + " at " + f_58858_.m_123344_() + " " + Arrays.toString(values);
    }
}
