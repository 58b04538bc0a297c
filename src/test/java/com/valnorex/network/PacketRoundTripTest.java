/*
 * Sends every network packet through its own encode and decode and checks that the copy matches
 * and that decode consumed every byte. trip does the round trip. same compares whole packets with
 * equals, which suits packets with scalar fields. Packets holding arrays are compared field by
 * field, because equals on an array compares identity, not content. The machine config packet is
 * also checked to fall back to defaults when its values are out of range.
 */
package com.valnorex.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import com.valnorex.ball.BallType;
import com.valnorex.machine.MachineKind;
import com.valnorex.pad.PadKind;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.Level;

class PacketRoundTripTest {

    /**
     * The negative and large coordinates make the position's encoding handle sign and wide ranges.
     */
    private static final BlockPos POS = new BlockPos(-1234, -60, 98765);

    /** Encodes, decodes the bytes on a fresh buffer, and checks that decode read them all. */
    private static <T> T trip(T packet, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode) {
        FriendlyByteBuf out = new FriendlyByteBuf();
        encode.accept(packet, out);
        FriendlyByteBuf in = new FriendlyByteBuf(out.toByteArray());
        T copy = decode.apply(in);
        // Bytes left unread mean decode read fewer bytes than encode wrote.
        assertEquals(0, in.readableBytes(), () -> packet + " left bytes unread");
        return copy;
    }

    private static <T> void same(T packet, BiConsumer<T, FriendlyByteBuf> encode, Function<FriendlyByteBuf, T> decode) {
        // This only works for packets whose equals compares content, so packets holding arrays use
        // trip directly.
        assertEquals(packet, trip(packet, encode, decode));
    }

    @Test
    void valuePacketsSurviveTheWire() {
        same(new BallStatePacket(new UUID(-7, 42), true, BallType.LAVA_BALL), BallStatePacket::encode, BallStatePacket::decode);
        same(new SelectBallPacket("wooden_ball"), SelectBallPacket::encode, SelectBallPacket::decode);
        same(CheckpointPacket.returned(3), CheckpointPacket::encode, CheckpointPacket::decode);
        // The values include -1 and both boolean states, which must come back unchanged.
        same(new LevelCompletePacket(999_999_999, 1234, 1200, -1, false, true),
                LevelCompletePacket::encode, LevelCompletePacket::decode);
        same(LevelStatePacket.running(7, 654_321, -1), LevelStatePacket::encode, LevelStatePacket::decode);
        same(new OpenLevelEditorPacket(POS, 12), OpenLevelEditorPacket::encode, OpenLevelEditorPacket::decode);
        // The negative level -5 must cross the wire as -5.
        same(new SetLevelNumberPacket(POS, -5), SetLevelNumberPacket::encode, SetLevelNumberPacket::decode);
        same(new OpenPadConfigPacket(POS, PadKind.JUMP_PAD, 12.34), OpenPadConfigPacket::encode, OpenPadConfigPacket::decode);
        same(new SetPadStrengthPacket(POS, 0.125), SetPadStrengthPacket::encode, SetPadStrengthPacket::decode);
        same(new OpenBallMenuPacket(), OpenBallMenuPacket::encode, OpenBallMenuPacket::decode);
        same(new LevelArrivedPacket(), LevelArrivedPacket::encode, LevelArrivedPacket::decode);
        same(new LevelContinuePacket(), LevelContinuePacket::encode, LevelContinuePacket::decode);
        same(new LevelRestartPacket(), LevelRestartPacket::encode, LevelRestartPacket::decode);
        same(new ReturnToCheckpointPacket(), ReturnToCheckpointPacket::encode, ReturnToCheckpointPacket::decode);
    }

    @Test
    void arrayPacketsSurviveTheWireByContent() {
        double[] spinner = {16, 1};
        OpenMachineConfigPacket config = trip(new OpenMachineConfigPacket(POS, MachineKind.SPINNER, spinner),
                OpenMachineConfigPacket::encode, OpenMachineConfigPacket::decode);
        assertEquals(POS, config.pos());
        assertEquals(MachineKind.SPINNER, config.kind());
        assertArrayEquals(spinner, config.values());
        // 17 is outside the spinner's accepted range, so the decoded packet carries
        // MachineKind.SPINNER.defaults() instead.
        OpenMachineConfigPacket bad = trip(new OpenMachineConfigPacket(POS, MachineKind.SPINNER, new double[] {17, 1}),
                OpenMachineConfigPacket::encode, OpenMachineConfigPacket::decode);
        assertArrayEquals(MachineKind.SPINNER.defaults(), bad.values(), "out of range falls back to defaults");

        double[] values = {64, 0.5, 8};
        SetMachineValuesPacket set = trip(new SetMachineValuesPacket(POS, values),
                SetMachineValuesPacket::encode, SetMachineValuesPacket::decode);
        assertEquals(POS, set.pos());
        assertArrayEquals(values, set.values());

        GlobalPos start = GlobalPos.m_122643_(Level.f_46429_, POS);
        // A 3-byte track and a 300-byte track check that track lengths are carried intact.
        List<GhostPacket.Entry> ghosts = List.of(
                new GhostPacket.Entry(true, "Alex", "red_marble", 1234, new byte[] {1, 2, 3}),
                new GhostPacket.Entry(false, "Sam", "ice_ball", 999, new byte[300]));
        GhostPacket ghost = trip(new GhostPacket(start, ghosts), GhostPacket::encode, GhostPacket::decode);
        assertEquals(start, ghost.start());
        assertEquals(2, ghost.ghosts().size());
        for (int i = 0; i < 2; i++) {
            GhostPacket.Entry sent = ghosts.get(i);
            GhostPacket.Entry got = ghost.ghosts().get(i);
            // The scalar fields are compared together as a list, and the tracks separately by
            // content.
            assertEquals(List.of(sent.own(), sent.name(), sent.ball(), sent.time()),
                    List.of(got.own(), got.name(), got.ball(), got.time()));
            assertArrayEquals(sent.track(), got.track());
        }
    }
}
