package unnamed;

/**
 * How a unit or a pair of cards is protected.
 */
public final class ProtectionType {

  public static final ProtectionType PRIMARY = new ProtectionType("Primary");

  public static final ProtectionType SECONDARY = new ProtectionType("Secondary");

  public static final ProtectionType RING = new ProtectionType("Ring");

  private final String name;

  private ProtectionType(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
