package com.valnorex.machine;

import com.valnorex.level.block.LevelMarkerBlock;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.OpenMachineConfigPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A kinetic obstacle. The settings and the motion of every kind live in
 * {@link MachineBlockEntity}; the block only knows its kind and which way it points.
 */
public abstract class MachineBlock extends LevelMarkerBlock {

    /** Which kind of machine this is. */
    public abstract MachineKind kind();

    /** The property holding which way this machine points. */
    public abstract DirectionProperty facingProperty();

    /** The direction a machine of this state points. */
    public Direction facing(BlockState state) {
        // Only pass states of this block; reading a property the state lacks throws.
        return state.m_61143_(facingProperty());
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Rotating and mirroring only turn the facing. The settings in the block entity stay as
        // they are, and the motion follows the new facing.
        return state.m_61124_(facingProperty(), rotation.m_55954_(state.m_61143_(facingProperty())));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state.m_60717_(mirror.m_54846_(state.m_61143_(facingProperty())));
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MachineBlockEntity(pos, state);
    }

    /**
     * Right-clicking a machine opens its settings - but only for editors. For everyone else
     * the click passes straight through.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // PASS lets the click fall through to the held item, so non-editors can still use items on
        // the machine.
        if (!canEdit(player)) {
            return InteractionResult.PASS;
        }
        // Only the server sends the settings. The client just reports success, so the hand swings
        // without a packet.
        if (player instanceof ServerPlayer serverPlayer && level.m_7702_(pos) instanceof MachineBlockEntity machine) {
            BallNetwork.sendToPlayer(
                    serverPlayer,
                    new OpenMachineConfigPacket(pos, kind(), machine.values()));
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
