package unnamed;

/**
 * A card item that pushes its attributes to the node listeners added to it.
 */
public interface IndicatorListener {

   void addNodeListener(NodeListener listener);
}
