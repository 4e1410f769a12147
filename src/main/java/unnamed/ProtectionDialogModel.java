package unnamed;

/**
 * What the embedding application lets a ProtectionDialog do with a protectable component.
 */
public interface ProtectionDialogModel {

    boolean canProtect(ProtectableComponent component);

    boolean canBreakProtection(ProtectableComponent component);

    ActionList getActions(ProtectableComponent component);

    void protect(ProtectableComponent component);

    void breakProtection(ProtectableComponent component);

    void swapComponents(ProtectableComponent component);
}
