package unnamed;

import java.awt.GridLayout;

/**
 * A stack of card views, one above the other.
 */
public class StackedCardView extends CompositeCardView {

   public StackedCardView(CardView[] children) {
      super(children, new GridLayout(0, 1, 0, 2));
   }
}
