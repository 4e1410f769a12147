package unnamed;

/**
 * The values that the embedding application hands to a panel, each under its key, and the
 * operation mode of the terminal they belong to.
 */
public interface ParameterSource {

    Object get(SurfaceKey key);

    OperationMode getMode();
}
