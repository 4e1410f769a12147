package unnamed;

/**
 * Hears that the selection of a card list changed.
 */
public interface SelectionListener {

   void selectionChanged();
}
