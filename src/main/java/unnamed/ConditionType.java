package unnamed;

/**
 * The kind of a condition port. The embedding application makes the others.
 */
public class ConditionType {

    public static final ConditionType RELAY = new ConditionType("Relay");

    private final String label;

    public ConditionType(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
