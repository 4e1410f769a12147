package unnamed;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

/**
 * Keeps listeners of one class and hands each of them the events of one class through
 * notifyListener.
 */
public abstract class ListenerDelegate {

    private final Class listenerClass;

    private final Class eventClass;

    private final List listeners = new ArrayList();

    protected ListenerDelegate(Class listenerClass, Class eventClass) {
        this.listenerClass = listenerClass;
        this.eventClass = eventClass;
    }

    public void addListener(EventListener l) {
        Assertions.isTrue(listenerClass.isInstance(l), "Not a " + listenerClass.getName());
        listeners.add(l);
    }

    public void removeListener(EventListener l) {
        listeners.remove(l);
    }

    /**
     * Hands the event to each listener, in the order they were added.
     */
    public void fireEvent(EventObject e) {
        Assertions.isTrue(eventClass.isInstance(e), "Not a " + eventClass.getName());
        EventListener[] all = (EventListener[]) listeners.toArray(new EventListener[listeners.size()]);
        for (int i = 0; i < all.length; i++) {
            notifyListener(all[i], e);
        }
    }

    public abstract void notifyListener(EventListener l, EventObject e);
}
