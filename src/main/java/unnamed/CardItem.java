package unnamed;

/**
 * An item of the embedding application that is shown as a card.
 */
public interface CardItem {
}
