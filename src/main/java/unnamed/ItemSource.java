package unnamed;

/**
 * Where the embedding application takes an item from.
 */
public interface ItemSource {
}
