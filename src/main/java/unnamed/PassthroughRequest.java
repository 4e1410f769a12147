package unnamed;

/**
 * Request block that uses the behaviour of its base request unchanged.
 *
 *
 */
public class PassthroughRequest extends BaseRequest {

   /**
    * Constructor. Creates the request block.
    *
    * @param name the device context
    * @param configCatalog the terminal type
    * @param changeRecorder the value provider
    * @param selection the change tracker
    * @param target the target selector
    */
   public PassthroughRequest(DeviceContext name, TerminalType configCatalog, ValueProvider changeRecorder,
         ChangeTracker selection, TargetSelector target) {
      // Adds no behaviour of its own; all five arguments go to BaseRequest in the same order.
      super(name, configCatalog, changeRecorder, selection, target);
   }
}
