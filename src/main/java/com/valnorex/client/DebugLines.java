package com.valnorex.client;

import com.valnorex.ball.SyncedBallStates;
import com.valnorex.client.render.ShaderMods;
import com.valnorex.machine.MachineKind;
import com.valnorex.pad.PadKind;
import com.valnorex.pad.PadValues;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The mod's read-outs on the debug screen while the local player is a ball: pads fired, machine
 * knocks, the rolling sounds and the detected shader mods. Plain text, for diagnosing only, so
 * nothing here is translated.
 */
@Mod.EventBusSubscriber(modid = "valnorex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DebugLines {

    private DebugLines() {
    }

    /** Forge posts this only while the debug screen is shown, so nothing is added without it. */
    @SubscribeEvent
    public static void onDebugText(CustomizeGuiOverlayEvent.DebugText event) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null || !SyncedBallStates.isActive(player.m_20148_())) {
            return;
        }
        PadKind padKind = PadController.lastKind();
        MachineKind machineKind = MachineController.lastHit();
        List<String> lines = event.getLeft();
        // The empty line sets the mod's lines apart from the game's, as the game separates its
        // own groups.
        lines.add("");
        lines.add("Ball pads: " + PadController.activationCount() + " fired, last "
                + (padKind == null ? "none" : padKind.id() + " " + PadValues.format(PadController.lastStrength())));
        lines.add("Ball machines: " + MachineController.hitCount() + " hits, last "
                + (machineKind == null ? "none" : machineKind.id()) + ", " + MachineController.nearbyCount() + " nearby");
        lines.add("Ball rolling: " + RollingSounds.describe(player.m_20148_()));
        lines.add("Ball shader mods: " + ShaderMods.installed());
    }
}
