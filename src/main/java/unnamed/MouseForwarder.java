package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Mouse listener that forwards mouse events together with its CardItem
 * to a CardMouseListener.
 *
 *
 */
public class MouseForwarder extends MouseAdapter {

   private final CardItem cardItem;
   private final CardMouseListener mouseListener;

   /**
    * Constructor.
    *
    * @param cardItem card item to forward to mouse listener
    * @param mouseListener mouse listener to send to
    */
   public MouseForwarder(CardItem cardItem, CardMouseListener mouseListener) {
      // A null mouseListener is allowed; events are then dropped.
      this.cardItem = cardItem;
      this.mouseListener = mouseListener;
   }

   /**
    * Press, release, enter and exit are forwarded with the card item; clicks, moves and drags are
    * not.
    */
   @Override
   public void mousePressed(MouseEvent e) {
      if (mouseListener != null) {
         mouseListener.handleMouseEvent(cardItem, e);
      }
   }

   @Override
   public void mouseReleased(MouseEvent e) {
      if (mouseListener != null) {
         mouseListener.handleMouseEvent(cardItem, e);
      }
   }

   @Override
   public void mouseExited(MouseEvent e) {
      if (mouseListener != null) {
         mouseListener.handleMouseEvent(cardItem, e);
      }
   }

   @Override
   public void mouseEntered(MouseEvent e) {
      if (mouseListener != null) {
         mouseListener.handleMouseEvent(cardItem, e);
      }
   }
}
