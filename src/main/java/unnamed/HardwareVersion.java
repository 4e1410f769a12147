package unnamed;

/**
 * The hardware version of a card, as the embedding application reports it.
 */
public interface HardwareVersion {
}
