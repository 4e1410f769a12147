/*
 * Combines the dispatchers of every registered listener into one dispatcher for a card. Handlers
 * are asked in the order they were added, and each call to accept asks each of them again for a
 * fresh dispatcher.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeHandler implements ControllerListener {

   private List handlers = new ArrayList();

   public void addHandler(ControllerListener listener) {
      handlers.add(listener);
   }

   public DispatchVisitor createDispatcher(final CardItem card) {
      return new DispatchVisitor() {

         public void accept(IndicatorVisitor visitor) {
            for (Iterator i = handlers.iterator(); i.hasNext();) {
               ControllerListener handler = (ControllerListener)i.next();

               DispatchVisitor dispatcher = handler.createDispatcher(card);

               // A null dispatcher is skipped. A ClassCastException from one handler is printed
               // and the loop moves on to the next handler.
               if (dispatcher != null) {
                  try {
                     dispatcher.accept(visitor);
                  }
                  catch (ClassCastException e) {
                     e.printStackTrace();
                  }
               }
            }
         }
      };
   }
}
