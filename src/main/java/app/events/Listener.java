/*
 * Callback that EventBus.post calls with each posted event object.
 */
package app.events;

public interface Listener {
    public void onEvent(Object event);
}
