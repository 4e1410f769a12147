package unnamed;

/**
 * The configuration of an item, as the embedding application reports it.
 */
public interface NodeConfig {
}
