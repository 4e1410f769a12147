package unnamed;

import java.util.Set;
import java.util.TreeSet;

/**
 * Request for bus circuit types.
 *
 *
 */
public class CircuitTypesRequest extends BaseEditor {

   /** Circuit type sink */
   final private CircuitSink circuitSink;

   /** Set of circuit types found */
   private Set circuitTypes = new TreeSet();

   /** Flag indicating if we've already issued a warning about invalid circuit types */
   private boolean warned;

   /**
    * Constructor.
    *
    * @param name name of the parameter block
    * @param configCatalog config catalog
    * @param changeRecorder the change tracker
    * @param circuitSink the sink for the circuits
    */
   public CircuitTypesRequest(String name, ValueProvider configCatalog, ChangeTracker changeRecorder, CircuitSink circuitSink) {
      super(name, configCatalog, changeRecorder);

      Assertions.checkNotNull(circuitSink);

      this.circuitSink = circuitSink;
   }

   public void buildRequest(MenuBuilder menu) {
      setState(2);

      menu.add(new BusMessage(getAddress(), 524));

      // Reset with each request, so at most one warning is given per request.
      warned = false;
   }

   public void handleResponse(Object[] result) {
      BusMessage response = (BusMessage)result[0];

      // A value of 0 publishes the collected types and completes; it is no type of its own.
      if (response.getValue() == 0) {
         publishCircuits();
         return;
      }

      try {
         CircuitType circuitType = CircuitType.fromCode(response.getValue());

         // The TreeSet drops duplicates and keeps the types sorted for publishing.
         circuitTypes.add(circuitType);
      }
      catch (IllegalArgumentException e) {
         // Unknown codes are dropped from the result.
         if (!warned) {
            warn("Invalid bus circuit types were detected. Unknown types have been ignored.");

            warned = true;
         }
      }
   }

   /**
    * Publishes the bus circuit types to the circuit sink and then indicates
    * that the request is complete.
    */
   public void publishCircuits() {
      circuitSink.setCircuits((CircuitType[]) circuitTypes.toArray(new CircuitType[circuitTypes.size()]));

      complete(); // we're done here
   }
}
