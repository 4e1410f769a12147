package unnamed;

/**
 * Argument checks that throw IllegalArgumentException.
 */
public final class Assertions {

    private Assertions() {
    }

    public static void notNull(Object o) {
        if (o == null) {
            throw new IllegalArgumentException("Argument must not be null");
        }
    }

    /**
     * Checks that none of the values is null.
     */
    public static void notNull(Object[] values) {
        for (int i = 0; i < values.length; i++) {
            notNull(values[i]);
        }
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks that none of the arguments is null.
     */
    public static void check(Object a, Object b) {
        notNull(a);
        notNull(b);
    }
}
