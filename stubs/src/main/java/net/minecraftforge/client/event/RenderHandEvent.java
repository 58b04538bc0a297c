// Stand-in for Forge's RenderHandEvent: the first-person hand about to be drawn.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

/** Cancelling hides that hand for the frame. */
@Cancelable
public class RenderHandEvent extends Event {
}
