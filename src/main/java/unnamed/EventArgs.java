package unnamed;

import java.util.EventObject;

/**
 * An event that a model sends to its listeners.
 */
public class EventArgs extends EventObject {

  public EventArgs(Object source) {
    super(source);
  }
}
