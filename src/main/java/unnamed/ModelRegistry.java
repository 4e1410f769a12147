package unnamed;

/**
 * Hands out the models of the embedding application by key.
 */
public interface ModelRegistry {

  Model get(ModelKey key);
}
