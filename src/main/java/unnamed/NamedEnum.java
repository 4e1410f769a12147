package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * An enumeration constant with a title and an integer code, unique within its class.
 */
public class NamedEnum {

    /** Maps each enumeration class to its map of codes to constants. */
    private static final Map REGISTRY = new HashMap();

    private final String title;

    protected NamedEnum(String title, int code) {
        this.title = title;
        Map codes = (Map) REGISTRY.get(getClass());
        if (codes == null) {
            codes = new HashMap();
            REGISTRY.put(getClass(), codes);
        }
        codes.put(new Integer(code), this);
    }

    /**
     * Returns the constant of the given class with the given code.
     * @throws IllegalArgumentException if the class has no such code
     */
    protected static NamedEnum lookup(Class enumClass, int code) {
        Map codes = (Map) REGISTRY.get(enumClass);
        NamedEnum result = codes == null ? null : (NamedEnum) codes.get(new Integer(code));
        if (result == null) {
            throw new IllegalArgumentException("No " + enumClass.getName() + " with code " + code);
        }
        return result;
    }

    public String toString() {
        return title;
    }
}
