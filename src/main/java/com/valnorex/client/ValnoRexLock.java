package com.valnorex.client;

import com.valnorex.ValnoRex;
import com.valnorex.ball.SyncedBallStates;

import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Blocks what belongs to walking around and acting but not to rolling while the local player is
 * a ball: parts of the own HUD, interaction keys, some other keys and the hotbar, and container
 * screens.
 */
@Mod.EventBusSubscriber(modid = ValnoRex.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ValnoRexLock {

    /**
     * Set.of rejects duplicates, so listing an overlay twice fails class initialisation.
     */
    private static final Set<ResourceLocation> HIDDEN_OVERLAYS = Set.of(
            VanillaGuiOverlay.PLAYER_HEALTH.id(),
            VanillaGuiOverlay.ARMOR_LEVEL.id(),
            VanillaGuiOverlay.FOOD_LEVEL.id(),
            VanillaGuiOverlay.AIR_LEVEL.id(),
            VanillaGuiOverlay.MOUNT_HEALTH.id(),
            VanillaGuiOverlay.JUMP_BAR.id(),
            VanillaGuiOverlay.EXPERIENCE_BAR.id(),
            VanillaGuiOverlay.HOTBAR.id(),
            VanillaGuiOverlay.ITEM_NAME.id(),
            VanillaGuiOverlay.CROSSHAIR.id());

    private ValnoRexLock() {
    }

    /** True while the local player is a ball. */
    public static boolean isLocked() {
        // No local player, as on the title screen, means not locked.
        var player = Minecraft.m_91087_().f_91074_;
        return player != null && SyncedBallStates.isActive(player.m_20148_());
    }

    public static boolean hides(ResourceLocation overlayId) {
        return HIDDEN_OVERLAYS.contains(overlayId);
    }

    /**
     * Highest priority so the cancel lands before normal listeners. They then skip the event
     * unless they receive cancelled ones.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderGuiOverlay(RenderGuiOverlayEvent.Pre event) {
        // The cheap set lookup runs first, so isLocked is only evaluated for hidden overlays.
        if (HIDDEN_OVERLAYS.contains(event.getOverlay().id()) && isLocked()) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (isLocked()) {
            // Cancelling alone would still swing the arm, so the swing is switched off too.
            event.setSwingHand(false);
            event.setCanceled(true);
        }
    }

    /**
     * Swallows the queued presses of the locked keys and the hotbar slot keys before they are
     * handled.
     */
    @SubscribeEvent
    public static void onClientTickStart(TickEvent.ClientTickEvent event) {
        // Only the START phase: the presses must be gone before this tick handles keys.
        if (event.phase != TickEvent.Phase.START || !isLocked()) {
            return;
        }

        var options = Minecraft.m_91087_().f_91066_;
        discardPresses(options.f_92092_);
        discardPresses(options.f_92094_);
        discardPresses(options.f_92093_);
        for (var slot : options.f_92056_) {
            discardPresses(slot);
        }
    }

    private static void discardPresses(KeyMapping key) {
        // Loops until the call reports false, so every press queued this tick is dropped, not just
        // one.
        while (key.m_90859_()) {
        }
    }

    /** Even if a key slips through: no container screen opens for a ball. */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onScreenOpening(ScreenEvent.Opening event) {
        // A null new screen (closing) is not a container screen, so closing is never blocked.
        if (event.getNewScreen() instanceof AbstractContainerScreen && isLocked()) {
            event.setCanceled(true);

            // Close a container menu the player still has open.
            var player = Minecraft.m_91087_().f_91074_;
            if (player != null && player.f_36096_ != player.f_36095_) {
                player.m_6915_();
            }
        }
    }
}
