package unnamed;

/**
 * A model of the embedding application; its ChangeEvents can be listened to and no longer.
 */
public interface Model extends Listener {

    void removeEventListener(EventHandler handler);
}
