// Stand-in for Minecraft's BlockEntity: data kept at a block position, saved to NBT and sent to
// clients as its update tag.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public abstract class BlockEntity {

    private final BlockEntityType<?> type;
    /** level */
    @Nullable
    protected Level f_58857_;
    /** worldPosition */
    protected final BlockPos f_58858_;
    private BlockState blockState;
    private boolean removed;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public BlockEntityType<?> m_58903_() {
        return type;
    }

    public BlockPos m_58899_() {
        return f_58858_;
    }

    @Nullable
    public Level m_58904_() {
        return f_58857_;
    }

    /** setLevel */
    public void m_142339_(Level level) {
        this.f_58857_ = level;
    }

    public BlockState m_58900_() {
        return blockState;
    }

    // host hook: a rotated or replaced state of the same block keeps its block entity.
    public void setBlockState(BlockState state) {
        this.blockState = state;
    }

    /** setChanged: the world is saved as a whole here, so nothing to mark. */
    public void m_6596_() {
    }

    /** saveAdditional */
    protected void m_183515_(CompoundTag tag) {
    }

    /** load */
    public void m_142466_(CompoundTag tag) {
    }

    /** saveWithoutMetadata */
    public final CompoundTag m_187482_() {
        CompoundTag tag = new CompoundTag();
        m_183515_(tag);
        return tag;
    }

    /** getUpdateTag */
    public CompoundTag m_5995_() {
        return new CompoundTag();
    }

    /** getUpdatePacket */
    @Nullable
    public Packet<ClientGamePacketListener> m_58483_() {
        return null;
    }

    /** Forge: the box the renderer culls by; the block itself by default. */
    public AABB getRenderBoundingBox() {
        return new AABB(f_58858_);
    }

    /** Forge: called once the block entity is in a loaded level. */
    public void onLoad() {
    }

    /** setRemoved */
    public void m_7651_() {
        removed = true;
    }

    /** isRemoved */
    public boolean m_58901_() {
        return removed;
    }

    /** Forge: the chunk holding the block entity unloaded. */
    public void onChunkUnloaded() {
    }
}
