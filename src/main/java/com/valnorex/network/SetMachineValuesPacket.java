/*
 * Moves a block position and a short array of doubles from client to server, where handle passes
 * them with the sending player to MachineManager.configure. decode reads the fields in the order
 * encode writes them and caps the count at MAX_VALUES.
 */
package com.valnorex.network;

import com.valnorex.machine.MachineManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> server: a machine's new values. */
public record SetMachineValuesPacket(BlockPos pos, double[] values) {

    /** Cap on the decoded count, so a corrupt length cannot allocate unboundedly. */
    private static final int MAX_VALUES = 8;

    public static void encode(SetMachineValuesPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130064_(packet.pos);
        buffer.m_130130_(packet.values.length);
        for (double value : packet.values) buffer.writeDouble(value);
    }

    public static SetMachineValuesPacket decode(FriendlyByteBuf buffer) {
        BlockPos pos = buffer.m_130135_();
        // Clamps the sent length into 0 to MAX_VALUES: a length of 20 yields 8 values and a
        // negative length yields an empty array, so no more doubles are read than the array holds.
        int count = Math.min(Math.max(buffer.m_130242_(), 0), MAX_VALUES);
        double[] values = new double[count];
        for (int i = 0; i < values.length; i++) values[i] = buffer.readDouble();
        return new SetMachineValuesPacket(pos, values);
    }

    public static void handle(SetMachineValuesPacket packet, Supplier<NetworkEvent.Context> context) {
        ServerPlayer player = context.get().getSender();
        // With no sending player there is nobody to check edit rights against, so the packet is
        // dropped.
        if (player != null) {
            MachineManager.configure(player, packet.pos, packet.values);
        }
    }
}
