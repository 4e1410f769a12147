package unnamed;

/**
 * The types of unit protection.
 */
public final class ProtectionType {

  public static final ProtectionType PRIMARY = new ProtectionType("Primary");

  public static final ProtectionType SECONDARY = new ProtectionType("Secondary");

  private final String name;

  private ProtectionType(String name) {
    this.name = name;
  }

  public String toString() {
    return name;
  }
}
