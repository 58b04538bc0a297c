/*
 * Keeps one integer level number for a new-level marker and saves and loads it under the "Level"
 * key. Clients receive it both when it changes and through the update tag and packet.
 * setLevelNumber and loading are the only writers of the number.
 */
package com.valnorex.level.block;

import com.valnorex.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/** Carries the level number of a new-level marker. */
public class NewLevelBlockEntity extends BlockEntity {

    private static final String TAG_LEVEL = "Level";

    /**
     * Zero until a number is set or loaded.
     */
    private int levelNumber;

    public NewLevelBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.NEW_LEVEL_BLOCK_ENTITY.get(), pos, state);
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
        // Flags the entity as changed so the new number is saved; the client update below is
        // skipped when no level is attached or when running on the client.
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            // 2: send the change to clients
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 2);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_(TAG_LEVEL, levelNumber);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Restores the number that the save method above wrote under the same key.
        levelNumber = tag.m_128451_(TAG_LEVEL);
    }

    @Override
    public CompoundTag m_5995_() {
        return m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    /** Widened around and above the block so the drawn marker is not culled. */
    @Override
    public AABB getRenderBoundingBox() {
        // Example: for a block at (0, 64, 0), the unit box grows by 1.5 on each side in x and z to
        // span -1.5 to 2.5, and extends one block upward to span 64 to 66.
        return new AABB(f_58858_).m_82377_(1.5D, 0.0D, 1.5D)
                .m_82363_(0.0D, 1.0D, 0.0D);
    }
}
