package unnamed;

import java.util.EventObject;

/**
 * Tells that its source has changed.
 */
public class UpdateEvent extends EventObject {

    public UpdateEvent(Object source) {
        super(source);
    }
}
