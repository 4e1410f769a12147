package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hands each card mouse event to every listener added, in the order they were added.
 */
public class MouseListenerSet implements CardMouseListener {

   private final List listeners = new ArrayList();

   public void add(CardMouseListener listener) {
      listeners.add(listener);
   }

   public void handleMouseEvent(CardItem item, MouseEvent e) {
      for (Iterator i = listeners.iterator(); i.hasNext();) {
         ((CardMouseListener) i.next()).handleMouseEvent(item, e);
      }
   }
}
