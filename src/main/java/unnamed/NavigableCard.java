package unnamed;

/**
 * A card view that stands in a card list and can be reached with the arrow keys.
 */
public interface NavigableCard extends CardView {
}
