// Stand-in for Forge's SubscribeEvent: marks a listener method for IEventBus.register.
package net.minecraftforge.eventbus.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The single parameter of the marked method names the event type it listens to. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SubscribeEvent {
    EventPriority priority() default EventPriority.NORMAL;

    /** When false, the listener is skipped for events an earlier listener cancelled. */
    boolean receiveCanceled() default false;
}
