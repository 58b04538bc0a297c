/*
 * Mod-bus registrations for client setup: block entity renderers for the level markers and the
 * machine, a reload listener for ball looks and one for speed effects, the level timer overlay and
 * the return-to-checkpoint key. ClientConfig is applied both when its config first loads and
 * whenever it reloads, since both events go through the same spec check.
 */
package com.valnorex.client;

import com.valnorex.client.render.BallLooks;
import com.valnorex.client.render.LevelMarkerRenderer;
import com.valnorex.client.render.MachineRenderer;
import com.valnorex.registry.ModRegistries;

import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = "valnorex", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientModEvents {

    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The new-level and level-end block entities share the same renderer class.
        event.registerBlockEntityRenderer(ModRegistries.NEW_LEVEL_BLOCK_ENTITY.get(), LevelMarkerRenderer::new);
        event.registerBlockEntityRenderer(ModRegistries.LEVEL_END_BLOCK_ENTITY.get(), LevelMarkerRenderer::new);
        event.registerBlockEntityRenderer(ModRegistries.MACHINE_BLOCK_ENTITY.get(), MachineRenderer::new);
    }

    @SubscribeEvent
    public static void onRegisterReloadListeners(RegisterClientReloadListenersEvent event) {
        event.registerReloadListener(BallLooks.INSTANCE);
        // The cast makes the lambda a resource-manager reload listener, so SpeedEffects is told
        // each time client resources reload.
        event.registerReloadListener((ResourceManagerReloadListener) manager -> SpeedEffects.onResourcesReloaded());
    }

    @SubscribeEvent
    public static void onConfigLoaded(ModConfigEvent.Loading event) {
        // Config events fire for every config the mod registers, so only the client spec triggers
        // apply().
        if (event.getConfig().getSpec() == ClientConfig.SPEC) {
            ClientConfig.apply();
        }
    }

    @SubscribeEvent
    public static void onConfigChanged(ModConfigEvent.Reloading event) {
        if (event.getConfig().getSpec() == ClientConfig.SPEC) {
            ClientConfig.apply();
        }
    }

    @SubscribeEvent
    public static void onRegisterGuiOverlays(RegisterGuiOverlaysEvent event) {
        // registerAboveAll puts the timer overlay on top of the other registered overlays.
        event.registerAboveAll("level_timer", LevelHud.OVERLAY);
    }

    @SubscribeEvent
    public static void onRegisterKeys(RegisterKeyMappingsEvent event) {
        event.register(ClientKeys.RETURN_TO_CHECKPOINT);
    }
}
