package unnamed;

/**
 * A model that the embedding application hands in through a ModelRegistry.
 */
public interface Model {

  /**
   * Returns whether the unit supports what this model holds.
   */
  boolean isSupported();

  void addListener(ModelListener listener);

  void removeListener(ModelListener listener);
}
