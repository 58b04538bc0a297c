// Stand-in for Forge's event bus implementation: a real bus with priorities, cancelling and receiveCanceled.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners are kept sorted by priority, then by the order they were added. A listener gets every
 * event that is an instance of its event type (subclasses included).
 */
public class EventBus implements IEventBus {

    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type;
        final Consumer<Event> invoker;
        final long order;

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> invoker, long order) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.invoker = invoker;
            this.order = order;
        }
    }

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private long nextOrder;

    /**
     * Forge builds its buses through BusBuilder, while this stub is constructed straight from a
     * name that only toString uses.
     */
    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Method method : owner.getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null) {
                continue;
            }
            boolean isStatic = Modifier.isStatic(method.getModifiers());
            if (isStatic != isClass) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but is "
                        + (isStatic ? "static; register the class instead" : "not static; register an instance"));
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method
                        + " has @SubscribeEvent but does not take exactly one Event argument");
            }
            method.setAccessible(true);
            Object instance = isClass ? null : target;
            add(new Listener(subscribe.priority(), subscribe.receiveCanceled(), params[0],
                    event -> invoke(method, instance, event), nextOrder++));
        }
    }

    private static void invoke(Method method, Object instance, Event event) {
        try {
            method.invoke(instance, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException runtime) {
                throw runtime;
            }
            if (cause instanceof Error error) {
                throw error;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.order));
    }

    @Override
    public boolean post(Event event) {
        // A snapshot, so listeners may register others while the event runs.
        for (Listener listener : listeners.toArray(new Listener[0])) {
            if (event.isCanceled() && !listener.receiveCanceled) {
                continue;
            }
            if (listener.type.isInstance(event)) {
                listener.invoker.accept(event);
            }
        }
        return event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
