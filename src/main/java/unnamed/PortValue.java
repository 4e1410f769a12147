package unnamed;

/**
 * The value set on a port. Handed in by the embedding application.
 */
public interface PortValue {
}
