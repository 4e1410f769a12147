package unnamed;

/**
 * The units of a port value. Handed in by the embedding application.
 */
public interface Units {
}
