package com.valnorex.network;

import com.valnorex.client.ClientPacketHandler;
import com.valnorex.machine.MachineKind;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Opens a machine block's configuration menu with its current values. */
public record OpenMachineConfigPacket(BlockPos pos, MachineKind kind, double[] values) {
    /**
     * The length goes before the doubles so decode knows how many follow. There is one value per
     * setting of kind.
     */
    public static void encode(OpenMachineConfigPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.m_130068_(packet.kind);
        buffer.m_130130_(packet.values.length);
        for (double value : packet.values) buffer.writeDouble(value);
    }

    public static OpenMachineConfigPacket decode(FriendlyByteBuf buffer) {
        BlockPos pos = buffer.m_130135_();
        MachineKind kind = buffer.m_130066_(MachineKind.class);
        // The count is capped at the kind's number of settings; values the kind does not accept
        // are replaced by its defaults.
        double[] values = new double[Math.min(buffer.m_130242_(), kind.settings().size())];
        // For example, a kind with 3 settings and a sent count of 5 reads 3 doubles. The remaining
        // two are left unread.
        for (int i = 0; i < values.length; i++) values[i] = buffer.readDouble();
        return new OpenMachineConfigPacket(pos, kind,
                kind.accepts(values) ? values : kind.defaults());
    }

    public static void handle(OpenMachineConfigPacket packet, Supplier<NetworkEvent.Context> context) {
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> ClientPacketHandler.openMachineConfig(packet));
    }
}
