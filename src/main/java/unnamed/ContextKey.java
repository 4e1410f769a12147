package unnamed;

/**
 * Anything that names a context by its id string.
 */
public interface ContextKey {

   String getId();
}
