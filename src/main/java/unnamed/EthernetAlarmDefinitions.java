package unnamed;

import wmt.common.framework.EventOID;

/**
 * Catalog of Ethernet alarm definitions.
 */
public class EthernetAlarmDefinitions extends EventTable {

   /**
    * Registry owned by the caller; this class only writes definitions into it.
    */
   private final EventRegistry alarmTable;

   /**
    * Constructor.
    *
    * @param name name of the definition table
    * @param alarmTable alarm table to put the definitions into
    */
   public EthernetAlarmDefinitions(String name, EventRegistry alarmTable) {
      super(name);

      Assertions.checkNotNull(alarmTable);

      this.alarmTable = alarmTable;

      // loadDefinitions reads alarmTable, so it has to run after the field is assigned, or it
      // would dereference null.
      loadDefinitions();
   }

   /**
    * Rebuilds the table as one clear followed by one add per definition, in sequence-number order.
    */
   private void loadDefinitions() {
      // Clearing first means any entries already in the registry are dropped, so building a second
      // instance on the same registry replaces the definitions instead of adding them again.
      alarmTable.clear();

      //Ethernet
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7"), "Ethernet", 0, Severity.INDETERMINATE, null));

      //Hardware
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.1"), "Hardware", 1, Severity.INDETERMINATE, null));

      //Component Failure
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.1.1"), "Component failure", 2, Severity.INDETERMINATE, null));
      // This is the table's only CRITICAL entry; it is the single leaf under the component-failure
      // group.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.1.1.1"), "Switch access failure", 3, Severity.CRITICAL, null));

      //Software
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.2"), "Software", 4, Severity.INDETERMINATE, null));
      // This is the only MAJOR entry; it is the single child of the software group.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.2.1"), "Configuration not supported", 5, Severity.MAJOR, null));

      //Diagnostic
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3"), "Diagnostic", 6, Severity.INDETERMINATE, null));
      // Diagnostic traffic splits into a channel group with two members and a port group with four
      // members; each member has two WARNING leaves.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1"), "Traffic", 7, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1"), "Channel", 8, Severity.INDETERMINATE, null));
      // Sequence numbers keep counting across levels: a member takes one number and its two leaves
      // take the next two, so Channel 1 is 9 and its leaves are 10 and 11.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1.1"), "Channel 1", 9, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1.1.1"), "Channel 1 PRBS active", 10, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1.1.2"), "Channel 1 loopback active", 11, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1.2"), "Channel 2", 12, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1.2.1"), "Channel 2 PRBS active", 13, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.1.2.2"), "Channel 2 loopback active", 14, Severity.WARNING, null));
      // Ports follow the same three-number pattern: Port 1 is 16, its leaves are 17 and 18, and
      // Port 2 starts at 19.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2"), "Port", 15, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.1"), "Port 1", 16, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.1.1"), "Port 1 loopback active", 17, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.1.2"), "Port 1 monitoring", 18, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.2"), "Port 2", 19, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.2.1"), "Port 2 loopback active", 20, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.2.2"), "Port 2 monitoring", 21, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.3"), "Port 3", 22, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.3.1"), "Port 3 loopback active", 23, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.3.2"), "Port 3 monitoring", 24, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.4"), "Port 4", 25, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.4.1"), "Port 4 loopback active", 26, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.2.4.2"), "Port 4 monitoring", 27, Severity.WARNING, null));
      // Direct link is a WARNING leaf directly under the diagnostic traffic group, with no member
      // level between them.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.3.1.3"), "Direct link", 28, Severity.WARNING, null));

      //Traffic
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4"), "Traffic", 29, Severity.INDETERMINATE, null));
      // Under transport channel failure and port failure, each numbered member has a single
      // WARNING leaf, so each member uses two sequence numbers.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.1"), "Transport channel failure", 30, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.1.1"), "Channel 1", 31, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.1.1.1"), "Channel 1 switch packet errors", 32, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.1.2"), "Channel 2", 33, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.1.2.1"), "Channel 2 switch packet errors", 34, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2"), "Port failure", 35, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.1"), "Port 1", 36, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.1.1"), "Port 1 link failure", 37, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.2"), "Port 2", 38, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.2.1"), "Port 2 link failure", 39, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.3"), "Port 3", 40, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.3.1"), "Port 3 link failure", 41, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.4"), "Port 4", 42, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.2.4.1"), "Port 4 link failure", 43, Severity.WARNING, null));
      // The four dropped-frame thresholds are sibling WARNING leaves under one INDETERMINATE
      // group.
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.3"), "Dropped Frames", 44, Severity.INDETERMINATE, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.3.1"), "10% of frames dropped", 45, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.3.2"), "20% of frames dropped", 46, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.3.3"), "40% of frames dropped", 47, Severity.WARNING, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.1.7.4.3.4"), "80% of frames dropped", 48, Severity.WARNING, null));

      //Informational
      alarmTable.add(new EventEntry(new EventOID("7.4.2.7.1"), "Event system restart", 49, Severity.INFORMATIONAL, null));
      alarmTable.add(new EventEntry(new EventOID("7.4.2.7.2"), "Event log activity suspended", 50, Severity.INFORMATIONAL, null));
      // This is the last entry, number 51, which makes 52 definitions in all.
      alarmTable.add(new EventEntry(new EventOID("7.4.2.7.3"), "Event log activity resumed", 51, Severity.INFORMATIONAL, null));
   }
}
