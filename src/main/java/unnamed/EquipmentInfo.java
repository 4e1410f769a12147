package unnamed;

/**
 * The equipment data of an item, as the embedding application reports it.
 */
public interface EquipmentInfo {
}
