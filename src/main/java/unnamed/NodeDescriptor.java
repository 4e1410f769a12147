package unnamed;

/**
 * Reports an item's attributes through the builder's setters.
 */
public interface NodeDescriptor {

    void describeTo(NodeBuilder builder);
}
