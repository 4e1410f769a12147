package unnamed;

/**
 * One status indication of an item.
 */
public interface StatusItem {
}
