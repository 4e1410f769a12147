package unnamed;

/**
 * How a unit or a pair of cards is protected.
 */
public class ProtectionType extends NamedEnum {

    public static final ProtectionType RING = new ProtectionType("Ring", 3);

    private ProtectionType(String title, int code) {
        super(title, code);
    }
}
