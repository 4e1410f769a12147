package unnamed;

/**
 * The details of an item, as the embedding application reports them.
 */
public interface NodeDetails {
}
