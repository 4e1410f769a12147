package unnamed;

/**
 * A list item that can be selected in a card list.
 */
public interface Selectable extends ListItem {
}
