package unnamed;

/**
 * Dispatches visitors that are node listeners to the card.
 *
 *
 */
public class ListenerHandler implements ControllerListener {

   public DispatchVisitor createDispatcher(final CardItem card) {
      return new DispatchVisitor() {

         public void accept(IndicatorVisitor visitor) {
            // Throws ClassCastException unless visitor is a NodeListener and card an
            // IndicatorListener; CompositeHandler catches it.
            NodeListener listener = (NodeListener)visitor;

            ((IndicatorListener)card).addNodeListener(listener);
         }
      };
   }
}
