/*
 * Defines the two states a condition port can be in, each shown by its label.
 */
package unnamed;

/**
 * The state of a condition port.
 */
public final class ConditionState {

    public static final ConditionState ACTIVE = new ConditionState("Active");

    public static final ConditionState INACTIVE = new ConditionState("Inactive");

    private final String label;

    /**
     * Private, so ACTIVE and INACTIVE are the only instances.
     */
    private ConditionState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String toString() {
        return label;
    }
}
