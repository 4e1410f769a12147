package unnamed;

/**
 * The key of a RAC entry, equal to that entry's state.
 */
public interface NodeKey {
}
