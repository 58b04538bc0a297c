/*
 * Creates one SimpleChannel and registers each listed packet type on it with its direction,
 * encoder, decoder and main-thread handler. register has to run before anything is sent. The two
 * send helpers then address either one player or that player together with everyone tracking them.
 * Client and server accept each other only when both report the same protocol string.
 */
package com.valnorex.network;

import com.valnorex.ValnoRex;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Custom packet channel. */
public final class BallNetwork {
    /**
     * Client and server accept each other only when their strings are equal. A change to the
     * packet list or to any wire layout therefore needs a new value here, or the two sides would
     * misread each other's packets.
     */
    private static final String PROTOCOL_VERSION = "5";

    /**
     * The two equals predicates check the remote side's version, the first on the client and the
     * second on the server; any string other than this one is rejected.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ValnoRex.id("main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    /**
     * Only static members are used, so the private constructor blocks instances.
     */
    private BallNetwork() {}

    public static void register() {
        // Discriminators come from this counter in call order, starting at 0. BallStatePacket gets
        // 0, OpenBallMenuPacket gets 1, and so on up to SetMachineValuesPacket at 16, which makes
        // 17 registrations. Inserting or reordering a registration renumbers every later packet on
        // both sides.
        int id = 0;
        // PLAY_TO_CLIENT restricts this packet to travel from server to client. consumerMainThread
        // runs the handler on the receiving side's main thread, so handlers can touch game state
        // directly.
        CHANNEL.messageBuilder(BallStatePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(BallStatePacket::encode).decoder(BallStatePacket::decode)
                .consumerMainThread(BallStatePacket::handle).add();
        CHANNEL.messageBuilder(OpenBallMenuPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenBallMenuPacket::encode).decoder(OpenBallMenuPacket::decode)
                .consumerMainThread(OpenBallMenuPacket::handle).add();
        // This is a PLAY_TO_SERVER entry, sent from client to server; its handler finds the
        // sending player through the context.
        CHANNEL.messageBuilder(SelectBallPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SelectBallPacket::encode).decoder(SelectBallPacket::decode)
                .consumerMainThread(SelectBallPacket::handle).add();
        CHANNEL.messageBuilder(OpenLevelEditorPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenLevelEditorPacket::encode).decoder(OpenLevelEditorPacket::decode)
                .consumerMainThread(OpenLevelEditorPacket::handle).add();
        CHANNEL.messageBuilder(SetLevelNumberPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetLevelNumberPacket::encode).decoder(SetLevelNumberPacket::decode)
                .consumerMainThread(SetLevelNumberPacket::handle).add();
        CHANNEL.messageBuilder(LevelStatePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LevelStatePacket::encode).decoder(LevelStatePacket::decode)
                .consumerMainThread(LevelStatePacket::handle).add();
        CHANNEL.messageBuilder(LevelArrivedPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LevelArrivedPacket::encode).decoder(LevelArrivedPacket::decode)
                .consumerMainThread(LevelArrivedPacket::handle).add();
        CHANNEL.messageBuilder(LevelCompletePacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(LevelCompletePacket::encode).decoder(LevelCompletePacket::decode)
                .consumerMainThread(LevelCompletePacket::handle).add();
        CHANNEL.messageBuilder(LevelContinuePacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LevelContinuePacket::encode).decoder(LevelContinuePacket::decode)
                .consumerMainThread(LevelContinuePacket::handle).add();
        CHANNEL.messageBuilder(LevelRestartPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(LevelRestartPacket::encode).decoder(LevelRestartPacket::decode)
                .consumerMainThread(LevelRestartPacket::handle).add();
        CHANNEL.messageBuilder(CheckpointPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(CheckpointPacket::encode).decoder(CheckpointPacket::decode)
                .consumerMainThread(CheckpointPacket::handle).add();
        CHANNEL.messageBuilder(ReturnToCheckpointPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ReturnToCheckpointPacket::encode).decoder(ReturnToCheckpointPacket::decode)
                .consumerMainThread(ReturnToCheckpointPacket::handle).add();
        CHANNEL.messageBuilder(GhostPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(GhostPacket::encode).decoder(GhostPacket::decode)
                .consumerMainThread(GhostPacket::handle).add();
        CHANNEL.messageBuilder(OpenPadConfigPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenPadConfigPacket::encode).decoder(OpenPadConfigPacket::decode)
                .consumerMainThread(OpenPadConfigPacket::handle).add();
        CHANNEL.messageBuilder(SetPadStrengthPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetPadStrengthPacket::encode).decoder(SetPadStrengthPacket::decode)
                .consumerMainThread(SetPadStrengthPacket::handle).add();
        CHANNEL.messageBuilder(OpenMachineConfigPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenMachineConfigPacket::encode).decoder(OpenMachineConfigPacket::decode)
                .consumerMainThread(OpenMachineConfigPacket::handle).add();
        CHANNEL.messageBuilder(SetMachineValuesPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetMachineValuesPacket::encode).decoder(SetMachineValuesPacket::decode)
                .consumerMainThread(SetMachineValuesPacket::handle).add();
    }

    /**
     * Delivers to this one player's connection; the supplier just returns the given player.
     */
    public static void sendToPlayer(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Delivers to every player tracking this player's entity and also to the player, so others see
     * the change too.
     */
    public static void sendToTrackingAndSelf(ServerPlayer player, Object packet) {
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player), packet);
    }
}
