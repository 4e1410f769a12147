package unnamed;

/**
 * A port type that the type combo offers. Handed in by the embedding application.
 */
public interface TypeOption {
}
