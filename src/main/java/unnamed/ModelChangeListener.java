package unnamed;

/**
 * A model listener that ignores every event; subclasses override what they need.
 */
public class ModelChangeListener implements ModelListener {

  public void onEventReceived(EventArgs event) {
  }
}
