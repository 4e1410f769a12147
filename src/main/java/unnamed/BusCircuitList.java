package unnamed;

/**
 * Bus circuit list.
 *
 *
 */
public class BusCircuitList extends BaseTable implements CircuitSink, Settable {

   /**
    * Starts as an empty array so getCircuits returns no circuits before setCircuits runs.
    */
   private CircuitType[] circuits = {};

   /**
    * Constructor.
    *
    * @param name name of the table
    */
   public BusCircuitList(String name) {
      super(name);
   }

   public void setCircuits(CircuitType[] circuits) {
      this.circuits = circuits;
   }

   public CircuitType[] getCircuits() {
      return circuits;
   }
}
