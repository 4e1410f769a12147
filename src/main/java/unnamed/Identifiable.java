package unnamed;

/**
 * Marks objects that can be identified.
 */
public interface Identifiable {
}
