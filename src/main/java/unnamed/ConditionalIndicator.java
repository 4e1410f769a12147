package unnamed;

/**
 * Indicator host that provides an indicator while its trigger condition holds.
 */
public class ConditionalIndicator extends IndicatorHost implements IndicatorSource {

   private final IndicatorSource primary;
   private final IndicatorSource secondary;
   private final Trigger trigger;

   /**
    * Constructor.
    *
    * @param name the name of the condition
    * @param passIndicator the primary indicator source
    * @param failIndicator the optional secondary indicator source
    * @param triggerCondition the trigger condition
    */
   public ConditionalIndicator(String name, IndicatorSource passIndicator,
         IndicatorSource failIndicator, Trigger triggerCondition) {
      super(name);

      // secondary may be null, primary and trigger may not, and each given source must be an
      // IndicatorOwner.
      Assertions.checkBothNotNull(passIndicator, triggerCondition);

      this.primary = passIndicator;
      this.secondary = failIndicator;
      this.trigger = triggerCondition;

      this.setDependency((IndicatorOwner)primary, true);
      this.setDependency((IndicatorOwner)trigger, true);

      this.subscribe(primary);
      this.subscribe(trigger);

      if (secondary != null) {
         this.setDependency((IndicatorOwner)secondary, true);

         this.subscribe(secondary);
      }
   }

   @Override
   public void onUpdate(UpdateEvent e) {
      updateIndicators();

      // Listeners are notified on every update, even when no indicator changed, and a second time
      // when one did.
      notifyChanged();
   }

   private boolean isTriggered() {
      return trigger.isActive();
   }

      @Override
      public void initializeIndicators() {

         // Set 0 holds one indicator, met while the trigger is active; this is the set
         // sendIndicators sends.
         addIndicator(0, ProblemType.RING_WRAPPED, new Condition(){

            @Override
            public boolean isMet() {
               return isTriggered();
            }
         });
   }
}
