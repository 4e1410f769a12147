package unnamed;

/**
 * Interface that can receive equipment status indication.
 *
 *
 */
public interface IndicatorReceiver extends IndicatorVisitor {

   /**
    * Sets multiple indicators.
    *
    * @param indicators indicator information
    */
   void setIndicators(EquipmentItem[] indicators);

   /**
    * Sets the alarm severity indicator.
    *
    * @param severity alarm severity
    */
   void setSeverity(Severity severity);

}
