package unnamed;

/**
 * A node of the event chain: it has an id, and handlers can be added to hear its ChangeEvents and
 * removed again.
 */
public interface Listener {

    String getId();

    void addEventListener(EventHandler handler);

    void removeEventListener(EventHandler handler);
}
