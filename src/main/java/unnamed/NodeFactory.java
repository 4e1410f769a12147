package unnamed;

/**
 * Creates the descriptor that reports an item to a tree entry.
 */
public interface NodeFactory {

    NodeDescriptor createDescriptor(TreeItem item);
}
