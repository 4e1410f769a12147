package unnamed;

/**
 * A card item that stands in a card list.
 */
public interface ListItem extends CardItem {
}
