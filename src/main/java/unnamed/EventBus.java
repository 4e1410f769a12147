/*
 * Typed wrapper over ListenerDelegate that registers EventHandlers and fires ChangeEvents to them
 * through fireEvent.
 */
package unnamed;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Hands ChangeEvents to its handlers in the order they were added.
 */
public class EventBus extends ListenerDelegate {

    public EventBus() {
        super(EventHandler.class, ChangeEvent.class);
    }

    public void addHandler(EventHandler h) {
        addListener(h);
    }

    public void removeHandler(EventHandler h) {
        removeListener(h);
    }

    public void fire(ChangeEvent evt) {
        fireEvent(evt);
    }

    /**
     * Turns the base's untyped callback into a handleEvent call by casting the listener and the
     * event.
     */
    public void notifyListener(EventListener l, EventObject e) {
        ((EventHandler) l).handleEvent((ChangeEvent) e);
    }
}
