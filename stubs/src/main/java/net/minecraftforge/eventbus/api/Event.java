// Stand-in for Forge's Event: the base of every event posted on an IEventBus, with cancelling.
package net.minecraftforge.eventbus.api;

/** Only event types annotated {@link Cancelable} may be cancelled. */
public class Event {
    private boolean canceled;

    public Event() {
    }

    public boolean isCancelable() {
        return getClass().isAnnotationPresent(Cancelable.class);
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new UnsupportedOperationException(
                    "Attempted to call Event#setCanceled() on a non-cancelable event of type: "
                            + getClass().getName());
        }
        canceled = cancel;
    }
}
