package unnamed;

/**
 * Checks the component policies of a terminal against what is fitted, and repairs them.
 */
public interface ComponentValidator extends UpdateSource {

    ComponentPolicy[] getPolicies();

    boolean isValid(ComponentPolicy policy);

    void repair(ComponentPolicy policy);

    /**
     * What is detected at the policy's position, or null.
     */
    Reading currentValueOf(ComponentPolicy policy);

    /**
     * What the policy expects at its position, or null.
     */
    Reading expectedValueOf(ComponentPolicy policy);
}
