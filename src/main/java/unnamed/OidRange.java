package unnamed;

/**
 * The two event OID ranges of a component type, each from a first to a last OID.
 */
public class OidRange {

    private final String firstStart;
    private final String firstEnd;
    private final String secondStart;
    private final String secondEnd;

    public OidRange(String firstStart, String firstEnd, String secondStart, String secondEnd) {
        this.firstStart = firstStart;
        this.firstEnd = firstEnd;
        this.secondStart = secondStart;
        this.secondEnd = secondEnd;
    }

    public String toString() {
        return firstStart + "-" + firstEnd + ", " + secondStart + "-" + secondEnd;
    }
}
