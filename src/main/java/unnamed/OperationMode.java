/*
 * Two fixed instances, Standard and Extended, are the only operation modes the private constructor
 * allows; toString gives each one's label.
 */
package unnamed;

/**
 * The operation modes of a terminal.
 */
public final class OperationMode {

    public static final OperationMode STANDARD = new OperationMode("Standard");

    public static final OperationMode EXTENDED = new OperationMode("Extended");

    private final String name;

    private OperationMode(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
