// Stand-in for Forge's RenderHandEvent: the first-person hand about to be drawn.
package net.minecraftforge.client.event;

import net.minecraft.world.InteractionHand;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Cancelling hides that hand for the frame. */
@Cancelable
public class RenderHandEvent extends Event {
    private final InteractionHand hand;
    private final float partialTick;

    public RenderHandEvent(InteractionHand hand, float partialTick) {
        this.hand = hand;
        this.partialTick = partialTick;
    }

    public InteractionHand getHand() {
        return hand;
    }

    public float getPartialTick() {
        return partialTick;
    }
}
