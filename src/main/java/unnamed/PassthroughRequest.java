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
    * @param context the device context
    * @param terminalType the terminal type
    * @param configCatalog the value provider
    * @param changeRecorder the change tracker
    * @param target the target selector
    */
   public PassthroughRequest(DeviceContext context, TerminalType terminalType, ValueProvider configCatalog,
         ChangeTracker changeRecorder, TargetSelector target) {
      // Adds no behaviour of its own; all five arguments go to BaseRequest in the same order.
      super(context, terminalType, configCatalog, changeRecorder, target);
   }
}
