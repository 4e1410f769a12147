package unnamed;

/**
 * The embedding application's settings of the shown items: it is told each view built for an
 * item and when the mouse enters or leaves it.
 */
public interface ItemSettings {

   void register(CardItem item, CardView view);

   void onEnter(CardItem item);

   void onExit(CardItem item);
}
