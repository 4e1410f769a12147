package unnamed;

/**
 * A range of port values. Handed in by the embedding application.
 */
public interface ValueRange {
}
