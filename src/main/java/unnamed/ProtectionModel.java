package unnamed;

/**
 * The protection settings of a unit.
 */
public interface ProtectionModel extends Model {

  boolean isProtectionEnabled();

  /**
   * Enables protection with this unit in the primary role when true, else in the secondary role.
   */
  void setPrimary(boolean primary);

  void disable();

  void setProtectionType(ProtectionType type);
}
