// Stand-in for Forge's event bus (the bus behind net.minecraftforge.eventbus.api.IEventBus): learns each listener's event type from
// the lambda or method reference, as Forge does, with TypeTools.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> consumer) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot tell the event type of " + listener);
        listeners.add(new Listener(type, (Consumer<Event>) listener));
    }

    @Override
    public void post(Event event) {
        for (Listener l : listeners) {
            // This stub has no priorities or cancellation; listeners run in the order they were
            // added.
            if (l.type().isInstance(event)) l.consumer().accept(event);
        }
    }
}
