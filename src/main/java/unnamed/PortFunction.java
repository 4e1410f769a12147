package unnamed;

/**
 * The function of a port. The embedding application makes the others that a model offers.
 */
public class PortFunction {

    public static final PortFunction DEFAULT = new PortFunction("Default");

    private final String label;

    public PortFunction(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
