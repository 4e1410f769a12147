package unnamed;

/**
 * A node identified by a string id.
 */
public abstract class NodeBase implements Checkable {

    private final String id;

    protected NodeBase(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * A node is enabled unless a subclass says otherwise.
     */
    public boolean isEnabled() {
        return true;
    }
}
