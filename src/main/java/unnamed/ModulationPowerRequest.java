/*
 * Reads a device's list of modulation and power capabilities, one entry at a time, into a
 * PowerSettings object. buildRequest empties the settings and asks for entry 0 with four bus
 * messages. The reply array is read as modulation, minimum power, maximum power and capacity, and
 * each handled reply adds one capability. buildNextRequest then asks for the next index. An entry
 * whose modulation and capacity both decode to NONE ends the list and completes the request.
 * Values that cannot be decoded fall back to defaults and are reported, and reading continues.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Parameter block that requests modulation and power capabilities.
 *
 *
 */
public class ModulationPowerRequest extends BaseEditor {

   private PowerSettings powerSettings = null;

   /** Index of power capability entry. */
   private int powerIndex;

   /**
    * Constructor.
    *
    * @param name name of parameter block
    * @param configCatalog configuration catalog
    * @param changeRecorder change recorder
    * @param powerSettings power settings to request
    */
   public ModulationPowerRequest(String name, ValueProvider configCatalog, ChangeTracker changeRecorder,
         PowerSettings powerSettings) {
      super(name, configCatalog, changeRecorder);

      Assertions.checkNotNull(powerSettings);

      this.powerSettings = powerSettings;
   }

   public void buildRequest(MenuBuilder menu) {
      setState(2);

      // The index goes back to 0 and the settings are emptied, so running the request again
      // rebuilds the list instead of adding to it.
      powerIndex = 0;

      powerSettings.clear();

      sendPowerSettings(menu);
   }

   /**
    * Asks for the capability after the one just read, until an empty entry completes the request.
    */
   public void buildNextRequest(MenuBuilder menu) {
      // Increments before sending, so the request after entry 0 uses index 1.
      ++powerIndex;

      sendPowerSettings(menu);
   }

   private void sendPowerSettings(MenuBuilder menu) {
      menu.add(new BusMessage(getAddress(), 749, powerIndex));
      menu.add(new BusMessage(getAddress(), 750, powerIndex));
      menu.add(new BusMessage(getAddress(), 751, powerIndex));
      menu.add(new BusMessage(getAddress(), 752, powerIndex));
   }

   public void handleResponse(Object[] result) {
      PowerCapability capability = (PowerCapability)result[0];

      int capabilityIndex = getCapabilityIndex(capability);

      applyCapability(capabilityIndex, result);
   }

   private int getCapabilityIndex(PowerCapability capability) {
      return capability.getIndex().getNumber();
   }

   private void applyCapability(int capabilityIndex, Object[] result) {
      ModulationType modulationType = parseModulation(result[0], capabilityIndex);
      BigDecimal minPower = parsePower(result[1], capabilityIndex, true);
      BigDecimal maxPower = parsePower(result[2], capabilityIndex, false);
      // If the settings do not support capacity, it stays NONE, so the end-of-list test depends on
      // modulation alone.
      ModulationCapacity capacity = ModulationCapacity.NONE;

      if (powerSettings.supportsCapacity()) {
         capacity = parseCapacity(result[3], capabilityIndex);
      }

      // The entry that ends the list is not added to the settings.
      if (capacity == ModulationCapacity.NONE  &&
          modulationType == ModulationType.NONE) {
         complete();

         return;
      }

      powerSettings.addCapability(modulationType, capacity, minPower, maxPower);
   }

   private ModulationCapacity parseCapacity(Object response, int capabilityIndex) {
      BusMessage capacity = (BusMessage)response;
      ModulationCapacity modulationCapacity;

      try {
         modulationCapacity = ModulationCapacity.fromCode(capacity.getValue());
      }
      catch (Exception e) {
         // An unknown capacity becomes NONE, and together with a NONE modulation that ends the
         // list.
         modulationCapacity = ModulationCapacity.NONE;

         reportInvalidValue("Modulation Power Capabilites " + capabilityIndex + " Capacity ",
                "Unknown" + " (" + capacity.getValue() + ")",
                "" + modulationCapacity.getTitle());
      }

      return modulationCapacity;
   }

   private BigDecimal parsePower(Object response, int capabilityIndex, boolean isMin) {
      BusMessage intPower = (BusMessage)response;
      BigDecimal power;
      String powerType;

      try {
         // Reads the raw integer with one decimal place, so 125 becomes 12.5. Any exception here
         // falls back to the minimum or maximum default.
         power = new BigDecimal(BigInteger.valueOf(intPower.getValue()), 1);
      }
      catch (Exception e) {
         if (isMin) {
            power = PowerSettings.DEFAULT_MIN_POWER;
            powerType = " Minimum Power";
         }
         else {
            power = PowerSettings.DEFAULT_MAX_POWER;
            powerType = " Maximum Power";
         }

         // intValue truncates, so the report shows only the whole part of the default.
         reportInvalidValue("Modulation Power Capabilites " + capabilityIndex + powerType,
                "Unknown" + " (" + intPower.getValue() + ")",
                "" + power.intValue());
      }
      return power;
   }

   private ModulationType parseModulation(Object response, int capabilityIndex) {
      BusMessage modulation = (BusMessage)response;
      ModulationType modulationType;

      try {
         modulationType = ModulationType.fromCode(modulation.getValue());
      }
      catch (Exception e) {
         // An unknown modulation becomes NONE; if capacity is also NONE, this entry ends the list.
         modulationType = ModulationType.NONE;

         reportInvalidValue("Modulation Power Capabilites " + capabilityIndex + " Modulation",
                "Unknown" + " (" + modulation.getValue() + ")",
                "" + modulationType.getTitle());
      }
      return modulationType;
   }
}
