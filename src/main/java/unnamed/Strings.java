package unnamed;

/**
 * String helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * Turns an id such as "slot" into display text such as "Slot".
     */
    public static String toDisplayText(String s) {
        if (s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
