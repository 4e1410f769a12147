package unnamed;

/**
 * The mode of a port, shown in the port table's Type column.
 */
public final class PortMode {

    public static final PortMode DEFAULT = new PortMode("Default");

    public static final PortMode ALTERNATE = new PortMode("Alternate");

    private final String label;

    private PortMode(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
