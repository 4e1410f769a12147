package unnamed;

/**
 * Gives the status of the component at a policy's position.
 */
public interface StatusSource extends UpdateSource {

    /**
     * The status, or null when it is not known.
     */
    Status statusOf(ComponentPolicy policy);
}
