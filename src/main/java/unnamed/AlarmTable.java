/*
 * Adds three fixed rows after the inherited ones, mapping the alarm, warning and clear problem
 * types to entries built from their own event IDs.
 */
package unnamed;

import wmt.common.framework.EventOID;

public class AlarmTable extends EventedComponent {

    private static final EventOID ALARM_ID = new EventOID("7.3.1.6.1.1");
    private static final EventOID WARNING_ID = new EventOID("7.3.1.6.2");
    private static final EventOID CLEAR_ID = new EventOID("7.3.1.6.3");

    public AlarmTable(String path, ComponentConfig config, ComponentListener listener, ComponentValidator validator, ComponentPolicy policy) {
        super(path, config, listener, validator, policy);
    }

    public void addRows() {
        // The inherited rows are added first, then the three problem-type rows, each passing 0 and
        // an entry created with false.
        super.addRows();
        addRow(0, ProblemType.ALARM, createEntry(ALARM_ID, false));
        addRow(0, ProblemType.WARNING, createEntry(WARNING_ID, false));
        addRow(0, ProblemType.CLEAR, createEntry(CLEAR_ID, false));
    }
}
