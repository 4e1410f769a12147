package unnamed;

import java.util.EventObject;

/**
 * Tells that a source of values has changed; getSource is that source.
 */
public class UpdateEvent extends EventObject {

    public UpdateEvent(Object source) {
        super(source);
    }
}
