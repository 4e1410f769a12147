package unnamed;

/**
 * A model of the embedding application: a ModelRegistry hands it to a panel, whose listeners hear
 * its events, and a controller chains it, whose handlers hear its ChangeEvents.
 */
public interface Model extends Listener {

    /**
     * Returns whether the unit supports what this model holds.
     */
    boolean isSupported();

    void addListener(ModelListener listener);

    void removeListener(ModelListener listener);
}
