/*
 * Ties the generic listener delegate to Swing list-selection listeners and events; notifyListener
 * casts both arguments and calls valueChanged, so any other listener or event type throws
 * ClassCastException.
 */
package unnamed;

import java.util.EventListener;
import java.util.EventObject;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * All logic and support for dispatching ListSelectionEvents to their listeners.
 */
public class ListSelectionDelegate extends ListenerDelegate {

    public ListSelectionDelegate() {
        super(ListSelectionListener.class, ListSelectionEvent.class);
    }

    public void notifyListener(EventListener l, EventObject e) {
        ((ListSelectionListener) l).valueChanged((ListSelectionEvent) e);
    }
}
