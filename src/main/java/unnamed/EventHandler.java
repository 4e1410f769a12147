/*
 * Receives the ChangeEvents that an EventBus fires.
 */
package unnamed;

import java.util.EventListener;

/**
 * Handles ChangeEvents.
 */
public interface EventHandler extends EventListener {

    void handleEvent(ChangeEvent evt);
}
