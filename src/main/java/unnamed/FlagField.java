package unnamed;

/**
 * A flag of one side of a protected pair.
 */
public interface FlagField extends UpdateSource {

    boolean isSet();
}
