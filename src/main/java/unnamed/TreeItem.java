package unnamed;

/**
 * An item of the embedding application that is shown in a status tree.
 */
public interface TreeItem extends CardItem {
}
