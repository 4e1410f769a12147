package unnamed;

/**
 * Creates for a card the dispatcher that hands visitors to it.
 */
public interface ControllerListener {

   DispatchVisitor createDispatcher(CardItem card);
}
