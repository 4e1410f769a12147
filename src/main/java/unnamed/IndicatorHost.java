package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Component that provides indicators.
 */
public abstract class IndicatorHost extends NamedComponent implements IndicatorSource {

   /**
    * Maps an Integer set id to its IndicatorGroup; a group is created by the first addIndicator
    * for that id.
    */
   public final Map indicatorSets = new HashMap();

   /**
    * Creates a new indicator host instance.
    *
    * @param name name of the host
    */
   public IndicatorHost(String name) {
      super(name);
   }

   public final EquipmentItem[] getIndicators(int setId) {
      return getIndicatorSet(setId).getItems();
   }

   /**
    * Throws IllegalArgumentException for a set id that never had an indicator added.
    */
   private IndicatorGroup getIndicatorSet(int setId) {
      Integer key = new Integer(setId);

      if (!indicatorSets.containsKey(key)) {
         throw new IllegalArgumentException(this + " Indicator set " + setId + " is not known.");
      }

      return (IndicatorGroup)indicatorSets.get(key);
   }

   public void sendIndicators(IndicatorVisitor listener) {
      // The visitor must be an IndicatorReceiver, or this throws ClassCastException.
      IndicatorReceiver out = (IndicatorReceiver) listener;

      if (isAvailable()) {
         // Only set 0 is sent; a host with nothing in set 0 throws here once available.
         out.setIndicators(getIndicators(0)); // default group ID
      }
   }

   private boolean started = false;

   public void start() {
      // Indicators are defined once per instance, even if start is called again.
      if (!started) {
         initializeIndicators();
         started = true;
      }

      // Indicators are evaluated before super.start runs.
      updateIndicators();

      super.start();
   }

   public void initializeIndicators() {
   }

   /**
    * Adds a new indicator and it's condition to the host.
    *
    * @param setId indicator set to add it to
    * @param indicator indicator item to add
    * @param condition condition of indicator
    */
   public final void addIndicator(int setId, EquipmentItem indicator, Condition condition) {
      Integer key = new Integer(setId);

      IndicatorGroup set;

      if (!indicatorSets.containsKey(key)) {
         set = new IndicatorGroup();

         indicatorSets.put(key, set);
      }
      else {
         set = (IndicatorGroup)indicatorSets.get(key);
      }

      set.add(indicator, condition);
   }

   /**
    * Evaluates if the indicators have changed and need to be sent.
    */
   public void updateIndicators() {
      boolean changed = false;

      for (Iterator i = indicatorSets.values().iterator(); i.hasNext(); ) {
         IndicatorGroup set = (IndicatorGroup) i.next();

         // Non-short-circuit |= so every group is evaluated even after one has reported a change.
         changed |= set.evaluate();
      }

      if (changed) {
         notifyChanged();
      }
   }
}
