// The stand-in host's keyboard: the movement keys held, and the game's own key handling for the
// presses the mod may swallow (inventory, drop, swap, hotbar, attack, use, pick).
package launcher;

import java.util.Locale;
import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;

final class Keys {

    static final Keys NONE = new Keys(Set.of());

    final boolean forward;
    final boolean back;
    final boolean left;
    final boolean right;
    final boolean jump;
    final boolean sneak;

    Keys(Set<String> held) {
        forward = held.contains("w");
        back = held.contains("s");
        left = held.contains("a");
        right = held.contains("d");
        jump = held.contains("jump");
        sneak = held.contains("sneak");
    }

    /** `hold w+jump`: the keys joined by '+'. */
    static Keys parse(String text) {
        Set<String> held = Set.of(text.toLowerCase(Locale.ROOT).split("\\+"));
        for (String key : held) {
            if (!Set.of("w", "a", "s", "d", "jump", "sneak").contains(key)) {
                throw new IllegalArgumentException("unknown key " + key + " (w a s d jump sneak)");
            }
        }
        return new Keys(held);
    }

    /** The game's handling of the key presses queued this tick, while no screen is open. */
    static void handleGameKeys(Host host) {
        Minecraft mc = host.mc;
        Options options = mc.f_91066_;
        while (options.f_92092_.m_90859_()) {
            mc.m_91152_(new InventoryScreen());
        }
        while (options.f_92094_.m_90859_()) {
            Launcher.say("[key] drops the held item");
        }
        while (options.f_92093_.m_90859_()) {
            Launcher.say("[key] swaps the offhand item");
        }
        for (int slot = 0; slot < 9; slot++) {
            while (options.f_92056_[slot].m_90859_()) {
                Launcher.say("[key] selects hotbar slot " + (slot + 1));
            }
        }
        interaction(options.f_92096_, "attacks");
        interaction(options.f_92095_, "uses the held item");
        interaction(options.f_92097_, "picks the block");
    }

    /** Attack, use and pick go through Forge's event first; a cancelled one does nothing. */
    private static void interaction(KeyMapping key, String what) {
        while (key.m_90859_()) {
            if (!triggered(key)) {
                Launcher.say("[key] " + what);
            }
        }
    }

    /** Posts InteractionKeyMappingTriggered; true when it was cancelled. */
    static boolean triggered(KeyMapping key) {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(key, InteractionHand.MAIN_HAND);
        boolean cancelled = MinecraftForge.EVENT_BUS.post(event);
        if (!cancelled && event.shouldSwingHand()) {
            Launcher.say("[key] swings the arm");
        }
        return cancelled;
    }

    /** The player's own inventory: a container screen, as the game's is. */
    static final class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
        InventoryScreen() {
            super(new InventoryMenu(), Component.m_237113_("Inventory"));
        }
    }
}
