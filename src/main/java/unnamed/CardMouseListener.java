package unnamed;

import java.awt.event.MouseEvent;

/**
 * Hears the mouse events on a card together with the card's item.
 */
public interface CardMouseListener {

   void handleMouseEvent(CardItem item, MouseEvent e);
}
