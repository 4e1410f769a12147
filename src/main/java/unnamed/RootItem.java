package unnamed;

/**
 * An item that a status tree starts from.
 */
public interface RootItem extends TreeItem {
}
