/*
 * Holds one pad's strength, starting at the default of the kind its block reports, writes it under
 * the Strength tag and, on reading, puts it back through that kind's range check. setStrength
 * stores the value and calls m_6596_, then calls m_7260_ with flag 2 only when a level is attached
 * and its f_46443_ is false.
 */
package com.valnorex.pad;

import com.valnorex.registry.ModRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A speed-boost or jump pad's configured strength. */
public class BoostPadBlockEntity extends BlockEntity {

    private static final String TAG_STRENGTH = "Strength";

    private double strength;

    public BoostPadBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistries.BOOST_PAD_BLOCK_ENTITY.get(), pos, state);
        this.strength = kindOf(state).defaultStrength();
    }

    /** The kind determines the accepted strength range. */
    private static PadKind kindOf(BlockState state) {
        // A state whose block is not a BoostPadBlock falls back to SPEED_BOOST, so the constructor
        // and loader always get a range and a default.
        return state.m_60734_() instanceof BoostPadBlock pad
                ? pad.kind() : PadKind.SPEED_BOOST;
    }

    public double getStrength() {
        return this.strength;
    }

    public void setStrength(double strength) {
        this.strength = strength;
        this.m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, this.m_58900_(), this.m_58900_(), 2);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128347_(TAG_STRENGTH, this.strength);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        PadKind kind = kindOf(this.m_58900_());
        // 99: any numeric tag type
        double stored = tag.m_128425_(TAG_STRENGTH, 99)
                ? tag.m_128459_(TAG_STRENGTH) : kind.defaultStrength();
        // Out-of-range values, for example 150 or 0 for either kind (range 1 to 100), are replaced
        // by the default: 20 for a speed boost, 6 for a jump pad.
        this.strength = kind.accepts(stored) ? stored : kind.defaultStrength();
    }

    @Override
    public CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
