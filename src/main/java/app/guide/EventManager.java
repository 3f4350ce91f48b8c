/*
 * Wraps the default greenrobot EventBus in one shared instance.
 */
package app.guide;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: subscribers receive posted events in their public onEventMainThread(Type)
 * methods on the main thread.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    private final EventBus bus = EventBus.getDefault();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // EventBus throws when an object registers twice, so a repeated register call is ignored.
        if (!bus.isRegistered(subscriber)) {
            bus.register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        // The default bus keeps a reference to each subscriber until it unregisters.
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
