package unnamed;

import wmt.common.framework.EventOID;

/**
 * Base class for indicators that reflect alarms from an alarm source.
 */
public abstract class AlarmBinding extends IndicatorHost {

   private final ComponentListener alarmSource;
   private final ComponentConfig catalog;

   /**
    * Creates a new alarm binding instance.
    *
    * @param name name of the binding
    * @param catalog configuration catalog for the alarms
    * @param alarmSource alarm source to track
    */
   public AlarmBinding(String name, ComponentConfig catalog, ComponentListener alarmSource) {
      super(name);

      // Both must be non-null, since the casts and subscription below use them.
      Assertions.checkBothNotNull(catalog, alarmSource);

      // initComponent runs before the fields are assigned, so it must not rely on alarmSource or
      // catalog.
      initComponent();

      this.alarmSource = alarmSource;
      this.catalog = catalog;

      // alarmSource must also be an IndicatorOwner, or this cast throws ClassCastException.
      setDependency((IndicatorOwner)alarmSource, true);
      setDependency(catalog, true);

      subscribe(this.alarmSource);
   }

   /**
    * Until catalog and source are both settled, or while the catalog has no entry for alarm, the
    * alarm counts as inactive, so the condition is met only for a false activeState.
    */
   public Condition activeAlarmCondition(final EventOID alarm, final boolean activeState) {
      return new Condition() {
         @Override
         public boolean isMet() {
            boolean hasAlarm = false;

            if (!isNotSettled()) {
               hasAlarm = hasAlarmDefinition(alarm)
                     ?  isAlarmActive(alarm)
                     : false;
            }

            return Assertions.matches(hasAlarm, activeState);
         }
      };
   }


   /**
    *
    * Allows the AlarmBinding to create a condition based off of a set of OIDs.
    * The condition is met as soon as one of the OIDs matches the given state.
    * An OID that cannot be evaluated counts as met when the given state is true.
    *
    * @param anyOfTheAlarms - an array of EventOIDs to create conditions on
    * @param anyActiveState - state of each of those EventOIDs
    * @return Base Indicator Condition
    */
   public Condition anyAlarmCondition(final EventOID[] anyOfTheAlarms, final boolean anyActiveState) {

      return new Condition(){
         public boolean isMet() {
            // An empty array is never met.
            for(int i=0; i<anyOfTheAlarms.length; i++){

               EventOID alarm = anyOfTheAlarms[i];

               // An unsettled or undefined alarm never matches a false state; it is skipped.
               if (!isNotSettled() && hasAlarmDefinition(alarm)) {
                  if(Assertions.matches(isAlarmActive(alarm), anyActiveState)){
                     return true;
                  }
               }
               else if (anyActiveState) {
                  // The alarm cannot be evaluated, so it counts as met for an active state.
                  return true;
               }
            }

            return false;

         }
      };

   }

   private boolean isNotSettled() {
      return !(catalog.isSettled() && alarmSource.isSettled());
   }

   private boolean hasAlarmDefinition(EventOID alarm) {
      return (catalog.findEvent(alarm) != null);
   }

   private boolean isAlarmActive(EventOID alarm) {
      EventEntry alarmEntry = catalog.findEvent(alarm);

      // Callers check hasAlarmDefinition first, so null means the catalog changed between lookups;
      // with assertions off it reads as inactive.
      if (alarmEntry == null) {
         assert false : "An alarm definition cannot be found for event OID " + alarm;

         return false;
      }

      AlarmEvaluation evaluator = new AlarmEvaluation(alarmEntry);

      // The source fills in the evaluator; isActive is read only after evaluate returns.
      alarmSource.evaluate(evaluator);

      return evaluator.isActive();
   }

   /**
    * Final, so subclasses cannot skip re-evaluating the indicators on an update.
    */
   @Override
   public final void onUpdate(UpdateEvent e) {
      updateIndicators();
   }
}
