/*
 * Starts a one-shot probe that sends one bus message to the probe's target address: code 741, the
 * probe ID as argument and data set to true. The response and follow-up hooks do nothing.
 */
package unnamed;

public class ProbeController extends NamedComponent {

   private Probe probe;
   private ChangeTracker config;
   private ValueProvider owner;

   public ProbeController(String name, ChangeTracker config, ValueProvider owner) {
      super(name);

      this.config = config;
      this.owner = owner;
   }

   public void startProbe(final int probeId) {
      // Each call replaces the stored probe, and the listener reads this field, not a local
      // variable, when it builds its message.
      probe = new Probe(owner, config);

      probe.setListener(new ProbeListener() {
         public void buildRequest(MenuBuilder menu) {
            BusMessage message = new BusMessage(probe.getTargetAddress(), 741, probeId);
            message.setData(BoolValue.of(true));
            menu.add(message);
         }

         public void handleResponse(Object[] result) {
         }

         public void buildNextRequest(MenuBuilder menu) {
         }
      });

      probe.execute();
   }

}
