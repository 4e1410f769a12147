package unnamed;

/**
 * The software version of a card, as the embedding application reports it.
 */
public interface VersionInfo {
}
