package unnamed;

/**
 * Fills a card with the data of one item and hears the clicks on it.
 */
public interface CardVisitor {

   void visit(Object data, CardView card, Object group);

   void clicked(Object data);
}
