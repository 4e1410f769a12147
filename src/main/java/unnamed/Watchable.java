package unnamed;

/**
 * An object of the embedding application that a controller depends on; it is told which
 * controllers watch it.
 */
public interface Watchable {

    void addWatcher(Listener watcher);
}
