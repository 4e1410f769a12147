/*
 * Fills a caller-supplied EventRegistry with a fixed set of event entries as soon as an
 * AuxEventTable is constructed. The constructor stores the registry and then calls addEvents,
 * which empties the registry and adds each entry in turn. Every entry pairs a dotted EventOID with
 * a display text, an integer, a Severity and a null final argument. An identifier that extends
 * another listed entry's identifier always comes after that entry, such as the two alarm inputs
 * after "Alarm inputs".
 */
package unnamed;

import wmt.common.framework.EventOID;

public class AuxEventTable extends EventTable {
   
   /**
    * Held by reference, so the entries added below land in the same registry object that the
    * caller passed in and still holds.
    */
   private final EventRegistry registry;
   
   public AuxEventTable(String id, EventRegistry registry) {
      super(id);
      
      // The registry has to be present because addEvents calls clear on it straight away.
      Assertions.notNull( registry );
      
      this.registry = registry;
      // Must follow the field assignment; if it were called earlier, addEvents would find the
      // registry field still null.
      addEvents();
   }

   private void addEvents() {
      // Clearing first means that building another table on the same registry leaves only this
      // table's entries, rather than adding them to what was already there.
      registry.clear();

      // Group entries use INDETERMINATE: this root, Hardware, Alarm inputs, Software, Diagnostic,
      // Auxiliary and Auxiliary 1. The leaf events beneath them use WARNING or MAJOR.
      registry.add(new EventEntry(new EventOID("7.4.1.5"), "Aux", 0, Severity.INDETERMINATE,
            null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.1"), "Hardware", 1,
            Severity.INDETERMINATE, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.1.1"), "Alarm inputs", 2,
            Severity.INDETERMINATE, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.1.1.1"), "Alarm input one", 3,
            Severity.WARNING, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.1.1.2"), "Alarm input two", 4,
            Severity.WARNING, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.1.2"), "Auxiliary channel clock fail", 5,
            Severity.WARNING, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.2"), "Software", 6,
            Severity.INDETERMINATE, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.2.1"), "Configuration not supported",
            7, Severity.MAJOR, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.3"), "Diagnostic", 8,
            Severity.INDETERMINATE, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.3.1"), "Auxiliary", 9,
            Severity.INDETERMINATE, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.3.1.1"), "Auxiliary 1", 10,
            Severity.INDETERMINATE, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.3.1.1.1"),
            "Aux 1 radio facing loopback", 11, Severity.WARNING, null));

      registry.add(new EventEntry(new EventOID("7.4.1.5.3.1.1.2"),
            "Aux 1 line facing loopback", 12, Severity.WARNING, null));

      // The second group sits under a different prefix and is all INFORMATIONAL. Its integers
      // start at 15 and are not added in ascending order: 18 comes here, ahead of 16 and 17.
      registry.add(new EventEntry(new EventOID("7.4.2.5.1"),
            "Event system restart", 15, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.2"),
            "Unsupported configuration", 18, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.3"),
            "Event log activity suspended", 16, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.4"),
            "Event log activity resumed", 17, Severity.INFORMATIONAL, null));

      // Alarm outputs one to four each get an activated and a deactivated entry, with consecutive
      // identifiers and integers running from 19 to 26.
      registry.add(new EventEntry(new EventOID("7.4.2.5.5"),
            "Alarm output one activated", 19, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.6"),
            "Alarm output one deactivated", 20, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.7"),
            "Alarm output two activated", 21, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.8"),
            "Alarm output two deactivated", 22, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.9"),
            "Alarm output three activated", 23, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.10"),
            "Alarm output three deactivated", 24, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.11"),
            "Alarm output four activated", 25, Severity.INFORMATIONAL, null));

      registry.add(new EventEntry(new EventOID("7.4.2.5.12"),
            "Alarm output four deactivated", 26, Severity.INFORMATIONAL, null));
   }

}
