package unnamed;

import java.util.EventListener;

/**
 * Receives the update events of the sources it listens to.
 */
public interface UpdateListener extends EventListener {

    void onChange(UpdateEvent e);
}
