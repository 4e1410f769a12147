package unnamed;

/**
 * Told of the events of a model.
 */
public interface ModelListener {

  void onEventReceived(EventArgs event);
}
