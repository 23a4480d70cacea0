// Stand-in for Forge's event bus (net.minecraftforge.eventbus.api.IEventBus).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Listens for the events of the listener's own parameter type (and its subtypes). */
    <T extends Event> void addListener(Consumer<T> listener);

    void post(Event event);
}
