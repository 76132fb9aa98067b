/*
 * Keeps one named bus per string key in a shared static map, created on first request; each bus
 * holds its own listener list, and every event posted to it is handed to each listener in turn.
 */
package app.events;

import java.util.ArrayList;
import java.util.HashMap;

public class EventBus {

    static HashMap<String, EventBus> buses = new HashMap<String, EventBus>();

    private ArrayList<Listener> listeners = new ArrayList<Listener>();

    /**
     * Private, so getInstance is the only way to obtain a bus.
     */
    private EventBus() {
        super();
    }

    public static EventBus getInstance(String key) {
        // HashMap accepts a null key, so getInstance(null) also yields one reused bus.
        if (buses.get(key) == null) {
            buses.put(key, new EventBus());
        }
        return buses.get(key);
    }

    public void post(Object event) {
        // Delivery is synchronous on the caller's thread, in registration order; onEvent must not
        // register or unregister on this same bus, because the ArrayList iterator would then throw
        // ConcurrentModificationException.
        for (Listener listener : listeners) {
            listener.onEvent(event);
        }
    }

    public void register(Listener listener) {
        // contains compares with equals, so a listener equal to one already present is not added
        // again.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(Listener listener) {
        if (listeners.indexOf(listener) >= 0) {
            listeners.remove(listener);
        }
    }

}
