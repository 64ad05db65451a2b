// Stand-in for Forge's IEventBus: subscribers and listeners, and the posting of events to them.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers the static @SubscribeEvent methods of a Class, or the instance ones of any other object. */
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener whose event type the event is; a canceled event skips the later ones. Returns whether it was canceled. */
    boolean post(Event event);
}
