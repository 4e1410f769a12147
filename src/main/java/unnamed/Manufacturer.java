package unnamed;

/**
 * The maker of a card, as the embedding application reports it.
 */
public interface Manufacturer {
}
