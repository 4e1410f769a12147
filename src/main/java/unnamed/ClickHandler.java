package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Tells a card visitor that the card of its data was clicked.
 */
public class ClickHandler extends MouseAdapter {

   private final CardVisitor visitor;

   private final Object data;

   public ClickHandler(CardVisitor visitor, Object data) {
      this.visitor = visitor;
      this.data = data;
   }

   public void mouseClicked(MouseEvent e) {
      visitor.clicked(data);
   }
}
