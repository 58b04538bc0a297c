/*
 * Client-side handlers for the mod's server packets, each either updating a client store, opening
 * a screen or playing feedback. Ball-state packets update SyncedBallStates, refresh the named
 * player's dimensions and notify LocalBallController when the packet names the local player.
 * Level-state packets feed ClientLevelState, stopping the ball on a level start and dropping
 * ghosts when no run remains, while completion stops the ball and opens the results screen.
 * Checkpoint packets store the reached count first, then show a message with sounds, plus a
 * particle ring on arrival.
 */
package com.valnorex.client;

import com.valnorex.ball.SyncedBallStates;
import com.valnorex.client.gui.BallSelectScreen;
import com.valnorex.client.gui.LevelCompleteScreen;
import com.valnorex.client.gui.LevelEditScreen;
import com.valnorex.client.gui.MachineConfigScreen;
import com.valnorex.client.gui.PadConfigScreen;
import com.valnorex.network.BallStatePacket;
import com.valnorex.network.CheckpointPacket;
import com.valnorex.network.GhostPacket;
import com.valnorex.network.LevelCompletePacket;
import com.valnorex.network.LevelStatePacket;
import com.valnorex.network.OpenLevelEditorPacket;
import com.valnorex.network.OpenMachineConfigPacket;
import com.valnorex.network.OpenPadConfigPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public final class ClientPacketHandler {

    private ClientPacketHandler() {
    }

    public static void handleBallState(BallStatePacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        // Read before put() so the controller can tell a change of state from a repeat.
        boolean wasActive = SyncedBallStates.isActive(packet.playerId());

        SyncedBallStates.put(packet.playerId(), packet.active(), packet.type());

        // Refresh the player's dimensions now that the ball state changed
        if (mc.f_91073_ != null) {
            // A player not in the loaded level is skipped; its dimensions are refreshed later only
            // if another packet arrives.
            Player target = mc.f_91073_.m_46003_(packet.playerId());
            if (target != null) {
                target.m_6210_();
            }
        }

        // The packet may name any player, so the local controller only hears about packets whose
        // id matches the local player.
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(packet.playerId())) {
            LocalBallController.onLocalStateChanged(wasActive, packet.active());
        }
    }

    public static void openBallMenu() {
        Minecraft.m_91087_().m_91152_(new BallSelectScreen());
    }

    public static void openLevelEditor(OpenLevelEditorPacket packet) {
        Minecraft.m_91087_().m_91152_(new LevelEditScreen(packet.pos(), packet.currentLevel()));
    }

    public static void openPadConfig(OpenPadConfigPacket packet) {
        Minecraft.m_91087_().m_91152_(new PadConfigScreen(packet.pos(), packet.kind(), packet.strength()));
    }

    public static void openMachineConfig(OpenMachineConfigPacket packet) {
        Minecraft.m_91087_().m_91152_(new MachineConfigScreen(packet.pos(), packet.kind(), packet.values()));
    }

    public static void handleLevelState(LevelStatePacket packet) {
        ClientLevelState.apply(packet);

        if (packet.phase() == LevelStatePacket.Phase.STARTING) {
            // A level start stops the ball passing false; level completion below passes true.
            LocalBallController.stopBall(false);
        } else if (packet.phase() == LevelStatePacket.Phase.NONE) {
            // No run any more, so no ghosts to race against
            GhostPlayback.clear();
        }
    }

    public static void handleCheckpoint(CheckpointPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Stored before the null check, so the count stays in step with the server even without a
        // local player.
        ClientLevelState.setCheckpoints(packet.reached());
        if (player == null) return;

        if (packet.event() == CheckpointPacket.Event.RETURNED) {
            LocalBallController.stopBall(false);
            mc.f_91065_.m_93063_(
                    Component.m_237115_(packet.reached() > 0 ? "hud.valnorex.checkpoint.returned" : "hud.valnorex.checkpoint.returned_start")
                            .m_130940_(ChatFormatting.AQUA), false);
            player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11757_, SoundSource.PLAYERS, 0.5F, 1.4F, false);
            return;
        }

        mc.f_91065_.m_93063_(
                Component.m_237110_("hud.valnorex.checkpoint.reached", packet.reached())
                        .m_130940_(ChatFormatting.AQUA), false);
        // Two sounds play together, at different volumes and pitches, for a checkpoint reached.
        player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_144243_, SoundSource.PLAYERS, 1.6F, 1.2F, false);
        player.m_9236_().m_7785_(player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11871_, SoundSource.PLAYERS, 0.5F, 1.5F, false);

        // Sixteen steps of pi/8 spread particles evenly round a circle of radius 0.6 at 0.3 above
        // the player, each drifting outward at 0.05 and up at 0.08; i = 4 gives angle pi/2,
        // placing that particle 0.6 along +Z.
        for (int i = 0; i < 16; i++) {
            double angle = i * Math.PI / 8D;
            player.m_9236_().m_7106_(ParticleTypes.f_123810_,
                    player.m_20185_() + Math.cos(angle) * 0.6, player.m_20186_() + 0.3, player.m_20189_() + Math.sin(angle) * 0.6,
                    Math.cos(angle) * 0.05, 0.08, Math.sin(angle) * 0.05);
        }
    }

    public static void handleGhosts(GhostPacket packet) {
        GhostPlayback.load(packet);
    }

    public static void handleLevelComplete(LevelCompletePacket packet) {
        // The ball is stopped before the results screen opens.
        LocalBallController.stopBall(true);
        Minecraft.m_91087_().m_91152_(new LevelCompleteScreen(packet));
    }
}
