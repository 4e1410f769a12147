package unnamed;

/**
 * A card item that knows its component type.
 */
public interface CardUnit extends CardItem {

   ComponentType getType();
}
