package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells of a change of a model, with named properties that describe it.
 */
public class ChangeEvent extends EventArgs {

  private final String id;

  private final Map properties = new HashMap();

  public ChangeEvent(Object source, String id) {
    super(source);
    this.id = id;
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
}
