package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells that its source, known by id, has changed, with the named properties that describe the
 * change.
 */
public class ChangeEvent extends EventArgs {

    private final Map properties = new HashMap();

    public ChangeEvent(Object source, String id) {
        super(source);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * Returns the value of the named property, or null when the event has none.
     */
    public Object get(String name) {
        return properties.get(name);
    }

    /**
     * Takes over the other event's properties; on a name both have, the other's value wins.
     */
    public void merge(ChangeEvent other) {
        properties.putAll(other.properties);
    }
}
