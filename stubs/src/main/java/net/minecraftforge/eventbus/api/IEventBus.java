// Stand-in for Forge's IEventBus: registers listeners and posts events to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance
     * methods with that annotation.
     */
    void register(Object target);

    /** The event type is read from the consumer's generic type, or found on the first post. */
    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType,
            Consumer<T> consumer);

    void unregister(Object target);

    /** Calls the listeners by priority; returns true when the event ended up cancelled. */
    boolean post(Event event);
}
