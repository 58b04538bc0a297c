// Stand-in for Forge's IEventBus: registers listeners and posts events to them.
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /**
     * A Class registers its static @SubscribeEvent methods, any other object its instance
     * methods with that annotation.
     */
    void register(Object target);

    /** Calls the listeners by priority; returns true when the event ended up cancelled. */
    boolean post(Event event);
}
