package unnamed;

/**
 * What a software action does with the pack: transfer it, activate it, or both.
 */
public final class RunMode {

    public static final RunMode ACTIVATE_ONLY = new RunMode("Activate only");

    public static final RunMode TRANSFER_ONLY = new RunMode("Transfer only");

    public static final RunMode TRANSFER_AND_ACTIVATE = new RunMode("Transfer and activate");

    private final String name;

    private RunMode(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
