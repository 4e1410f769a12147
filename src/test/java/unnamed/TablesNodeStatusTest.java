/*
 * Tests for NodeStatusPanel, which builds a table from the policies of a validator and the
 * statuses of a status source. A single Source class plays both roles, and two instances of it are
 * given to the panel. Each test sets the policy list, calls refreshContent, then changes validity
 * or statuses and fires update events to check the cells, the warning and problem flags, the
 * repair calls and the selection.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.Test;

public class TablesNodeStatusTest {

    /**
     * Short aliases for the policies used below; the first test expects HIDDEN to be left out of
     * the rows.
     */
    static final ComponentPolicy SLOT1 = ComponentPolicy.IDU_3_4_SLOT_1;
    static final ComponentPolicy SLOT2 = ComponentPolicy.IDU_3_4_SLOT_2;
    static final ComponentPolicy SLOT3 = ComponentPolicy.IDU_3_4_SLOT_3;
    static final ComponentPolicy UNDETECTED = ComponentPolicy.IDU_3_4_SLOT_4;
    static final ComponentPolicy HIDDEN = ComponentPolicy.INU_EXPANDED_SLOT_22;

    /** Both application sources in one: validator and status source. */
    static class Source implements ComponentValidator, StatusSource {
        ComponentPolicy[] policies;
        /**
         * Policies that isValid reports as invalid; changes take effect on the next query, even
         * without fire.
         */
        final List invalid = new ArrayList();
        /**
         * Records each repair call in order, so tests can check which policies were repaired.
         */
        final List repaired = new ArrayList();
        final Map statuses = new HashMap();
        final List listeners = new ArrayList();

        public void addUpdateListener(UpdateListener l) { listeners.add(l); }
        public void removeUpdateListener(UpdateListener l) { listeners.remove(l); }
        /**
         * Sends each registered listener a new event whose source is this object, standing in for
         * a change in the application.
         */
        void fire() {
            for (int i = 0; i < listeners.size(); i++) {
                ((UpdateListener) listeners.get(i)).onChange(new UpdateEvent(this));
            }
        }
        public ComponentPolicy[] getPolicies() { return policies; }
        public boolean isValid(ComponentPolicy p) { return !invalid.contains(p); }
        public void repair(ComponentPolicy p) { repaired.add(p); }
        /**
         * SLOT3 alone has no current reading, which the description column is expected to show as
         * "Detected: Empty".
         */
        public Reading currentValueOf(ComponentPolicy p) { return p == SLOT3 ? null : reading("DAC"); }
        public Reading expectedValueOf(ComponentPolicy p) { return reading("RAC"); }
        public Status statusOf(ComponentPolicy p) { return (Status) statuses.get(p); }
    }

    static Reading reading(final String text) {
        return new Reading() {
            public String getText() { return text; }
        };
    }

    static Status status(final boolean ok, final boolean warning, final String label) {
        return new Status() {
            public boolean isOk() { return ok; }
            public boolean isWarning() { return warning; }
            public String getLabel() { return label; }
            public String getDescription() { return label + " text"; }
        };
    }

    /**
     * Separate instances let a test fire the validator and the status source independently and see
     * that the panel reacts to each.
     */
    Source validator = new Source();
    Source statuses = new Source();
    NodeStatusPanel panel = new NodeStatusPanel("Nodes", validator, statuses);
    int updates;

    /**
     * Only the validator's policy list is set, because the panel takes its rows from there.
     */
    NodeStatusPanel refreshed(ComponentPolicy[] policies) {
        validator.policies = policies;
        panel.refreshContent();
        return panel;
    }

    /**
     * String.valueOf turns a cell's value into text, so a StatusInfo cell is compared by its
     * string form, which the test expects to be its label.
     */
    String cell(int row, int column) {
        return String.valueOf(panel.getTableModel().getValueAt(row, column));
    }

    @Test
    public void showsStatusesDescriptionsAndRepairsInvalidPolicies() {
        refreshed(new ComponentPolicy[] {SLOT1, HIDDEN, UNDETECTED, SLOT2, SLOT3});
        TableModel model = panel.getTableModel();
        // Five policies in, four rows out: HIDDEN is dropped, and the rows are SLOT1, UNDETECTED,
        // SLOT2, SLOT3.
        assertEquals(4, model.getRowCount());
        assertEquals("Description", model.getColumnName(3));
        assertEquals(SLOT1, model.getValueAt(0, 0));
        assertEquals("-", cell(0, 1));
        assertEquals("Unknown", cell(0, 2));

        statuses.statuses.put(SLOT1, status(true, false, "Running"));
        statuses.statuses.put(UNDETECTED, status(true, true, "Degraded"));
        statuses.statuses.put(SLOT2, status(false, false, "Failed"));
        statuses.fire();
        assertEquals("Yes", cell(0, 1));
        assertEquals("Running", cell(0, 2));
        assertEquals("Running text", ((StatusInfo) model.getValueAt(0, 2)).getDescription());
        assertEquals("-", cell(1, 1));
        assertEquals("No", cell(2, 1));
        assertEquals("?", cell(3, 1));
        assertEquals("Unknown", cell(3, 2));
        assertTrue(panel.hasWarnings());
        statuses.statuses.remove(UNDETECTED);
        statuses.fire();
        assertFalse(panel.hasWarnings());

        // SLOT2 has a failed status here but is still valid, so a failed status alone must not
        // count as a problem.
        assertFalse(panel.hasProblem());
        assertTrue(cell(0, 3).startsWith("<html>") && cell(0, 3).indexOf("Detected: DAC") > 0);
        assertTrue(cell(1, 3).indexOf("Detected") < 0);
        assertTrue(cell(3, 3).indexOf("Detected: Empty") > 0);
        validator.invalid.add(SLOT2);
        validator.fire();
        // Once SLOT2 is invalid, its description is expected to show the detected value in bold,
        // then a line break and the expected value.
        assertTrue(cell(2, 3).indexOf("<b>Detected: DAC</b>") > 0);
        assertTrue(cell(2, 3).indexOf("<br>") > 0 && cell(2, 3).indexOf("Expected: RAC") > 0);
        assertTrue(cell(0, 3).indexOf("Expected") < 0);
        assertTrue(panel.hasProblem());

        // Only invalid policies are repaired, so exactly one call is expected, for SLOT2.
        panel.repairAll();
        assertEquals(1, validator.repaired.size());
        assertEquals(SLOT2, validator.repaired.get(0));
    }

    @Test
    public void selectionSurvivesRebuildAndRepairsOnlyInvalidSelection() {
        panel.addUpdateListener(new UpdateListener() {
            public void onChange(UpdateEvent e) { updates++; }
        });
        refreshed(new ComponentPolicy[] {SLOT1, SLOT2, SLOT3});
        // After a refresh the first row is selected.
        assertEquals(0, panel.getSelectionModel().getMinSelectionIndex());
        updates = 0;
        panel.getSelectionModel().setSelectionInterval(2, 2);
        // A single selection change is expected to give exactly one panel update.
        assertEquals(1, updates);
        assertFalse(panel.isSelectedRepairable());
        panel.repairSelected();
        assertTrue(validator.repaired.isEmpty());

        validator.invalid.add(SLOT3);
        assertTrue(panel.isSelectedRepairable());
        panel.repairSelected();
        assertEquals(SLOT3, validator.repaired.get(0));

        // The JTable shares the panel's model and selection model, so events that redraw rows must
        // keep its selected row at 2.
        JTable view = new JTable(panel.getTableModel());
        view.setSelectionModel(panel.getSelectionModel());
        statuses.fire();
        validator.invalid.add(SLOT2);
        validator.fire();
        assertEquals(2, view.getSelectedRow());
        // SLOT3 stays at index 2 when a policy is added, so the selection stays there.
        refreshed(new ComponentPolicy[] {SLOT1, SLOT2, SLOT3, UNDETECTED});
        assertEquals(2, panel.getSelectionModel().getMinSelectionIndex());
        // With SLOT3 gone, the selection is expected at row 0, which now holds SLOT2.
        refreshed(new ComponentPolicy[] {SLOT2, SLOT1});
        assertEquals(0, panel.getSelectionModel().getMinSelectionIndex());
        assertEquals(SLOT2, panel.getTableModel().getValueAt(0, 0));
    }
}
