/*
 * Exercises PortTableController and ConditionTableController, which expose application models as
 * Swing table, selection and combo box models, write edits back to the model, rebuild their rows
 * when the model fires, and pass changes on to their own EventHandlers. Fake supplies listener
 * lists and a call log keyed by member name plus row; Ports, Status, Conditions and States each
 * add one model interface. JUnit builds a new instance for each test, so every test starts with
 * fresh controllers over three-row models. A controller hears its models only once fireAll has
 * run; the notifier tests also cover queuing while suspended, setNotifying and detachChildren.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import org.junit.Test;

public class TablesControllersTest {

    /**
     * An application model: keeps its handlers and fires ChangeEvents from itself. Each subclass
     * declares only the interface that its controller takes.
     */
    static class Fake {
        /**
         * EventHandlers that fire() reaches with a ChangeEvent sourced from this fake under id
         * "fake"; the tests count them.
         */
        final List handlers = new ArrayList();
        /**
         * Watchers added through addWatcher; the interface test checks that each controller
         * registers as one.
         */
        final List watchers = new ArrayList();
        /**
         * Values set through the fake, keyed as name plus row, such as "index1"; an unset key
         * reads null.
         */
        final Map calls = new HashMap();
        /**
         * Number of rows; tests change it and then fire to make the controller rebuild.
         */
        int count = 3;

        public String getId() { return "fake"; }
        public int getPortCount() { return count; }
        public void addEventListener(EventHandler h) { handlers.add(h); }
        public void removeEventListener(EventHandler h) { handlers.remove(h); }
        public boolean isSupported() { return true; }
        /**
         * These registrations are ignored, so only addEventListener and addWatcher are tracked.
         */
        public void addListener(ModelListener l) { }
        public void removeListener(ModelListener l) { }
        public void addWatcher(Listener w) { watchers.add(w); }
        void fire() {
            for (int i = 0; i < handlers.size(); i++) {
                ((EventHandler) handlers.get(i)).handleEvent(new ChangeEvent(this, getId()));
            }
        }
        void put(String name, int row, Object value) { calls.put(name + row, value); }
        Object get(String name, int row) { return calls.get(name + row); }
        /** Like a model backed by an array, this one has no row past its count. */
        int at(int row) {
            // Members that pass through at() throw for rows past count, so a controller reading a
            // removed row fails the test.
            if (row >= count) {
                throw new IndexOutOfBoundsException("row " + row);
            }
            return row;
        }
    }

    /**
     * Two distinct options, compared by identity.
     */
    static final TypeOption T1 = new TypeOption() { };
    static final TypeOption T2 = new TypeOption() { };
    static final Icon ICON = new ImageIcon();

    static class Ports extends Fake implements ConfigModel {
        public PortFunction[] getFunctions() { return new PortFunction[] {PortFunction.DEFAULT}; }
        public TypeOption[] getTypes() { return new TypeOption[] {T1, T2}; }
        public PortValue getValue(int row) { return null; }
        public void setValue(int row, PortValue v) { }
        public ValueRange getRange(int row) { return null; }
        public void setRange(int row, ValueRange r) { }
        public ValueRange getLimit(int row) { return null; }
        public void setLimit(int row, ValueRange l) { }
        public Units getUnits(int row) { return null; }
        public void setUnits(int row, Units u) { }
        /**
         * Row r has index 10r+1, so row 1 reads 11 and row 0 reads 1.
         */
        public int getIndex(int row) { return 10 * at(row) + 1; }
        public void setIndex(int row, int index) {
            // Indexes above 50 throw, so 99 can never be stored; only accepted values reach the
            // log.
            if (index > 50) {
                throw new IllegalArgumentException();
            }
            put("index", row, new Integer(index));
        }
        /**
         * Row 1 offers 11, 12 and 99, the three entries of the index combo.
         */
        public int[] getAvailableIndexes(int row) { return new int[] {10 * at(row) + 1, 10 * row + 2, 99}; }
        /**
         * Only 10r+2 is acceptable, so for row 1 the combo may store 12 but not 99.
         */
        public boolean acceptsIndex(int row, int index) { return index == 10 * row + 2; }
        /**
         * Row 1 has type T2; every other row has T1.
         */
        public TypeOption getType(int row) { return at(row) == 1 ? T2 : T1; }
        public void setType(int row, TypeOption t) { put("type", at(row), t); }
        /**
         * Row 1 is ALTERNATE and the rest DEFAULT; unlike getType, this does not check the row
         * against count.
         */
        public PortMode getMode(int row) { return row == 1 ? PortMode.ALTERNATE : PortMode.DEFAULT; }
        public void setMode(int row, PortMode m) { put("mode", row, m); }
        /**
         * Unset rows read as not commissioned, because null is not Boolean.TRUE.
         */
        public boolean isCommissioned(int row) { return Boolean.TRUE.equals(get("commissioned", row)); }
        public void setCommissioned(int row, boolean c) { put("commissioned", row, Boolean.valueOf(c)); }
        public String getName(int row) { return (String) get("name", row); }
        public void setName(int row, String name) { put("name", row, name); }
        public PortFunction getFunction(int row) { return (PortFunction) get("function", row); }
        public void setFunction(int row, PortFunction f) { put("function", row, f); }
    }

    static class Status extends Fake implements ConfigSource {
        /**
         * The same icon for every row, shown in column 6.
         */
        public Icon getStatusIcon(int row) { return ICON; }
    }

    static class Choice implements ConditionChoice {
        final String key;
        Choice(String key) { this.key = key; }
        public Object getKey() { return key; }
    }

    static final ConditionType INPUT = new ConditionType("Input");

    static class Conditions extends Fake implements ConditionModel {
        /**
         * Two choices with the first selected; the combo test replaces both fields and then
         * refreshes.
         */
        ConditionChoice[] choices = {new Choice("a"), new Choice("b")};
        ConditionChoice selected = choices[0];
        /**
         * Row 0 is a relay and the rest are inputs, which decides the label choices each row
         * offers.
         */
        public ConditionType getType(int row) { return row == 0 ? ConditionType.RELAY : INPUT; }
        public String getDescription(int row) { return "Door " + row; }
        public String getConditionLabel(int row) { return "Energized"; }
        public void setConditionLabel(int row, String label) { put("label", row, label); }
        public ConditionChoice[] getChoices() { return choices; }
        /**
         * Ignores the flag and returns the same choice as getCurrentChoice.
         */
        public ConditionChoice getSelectedChoice(boolean current) { return selected; }
        public ConditionChoice getCurrentChoice() { return selected; }
        /**
         * Always logged under row 0, as "choice0".
         */
        public void setChoice(ConditionChoice c) { put("choice", 0, c); }
    }

    static class States extends Fake implements ConditionStateSource {
        public ConditionState getState(int row) { return ConditionState.INACTIVE; }
    }

    Ports ports = new Ports();
    Status portSource = new Status();
    /**
     * Named "ports", reading rows from ports and status icons from portSource.
     */
    PortTableController portTable = new PortTableController("ports", ports, portSource);

    final List got = new ArrayList();
    final EventHandler recorder = new EventHandler() {
        public void handleEvent(ChangeEvent evt) { got.add(evt); }
    };
    /**
     * Incremented by countEvents' listener for each TableModelEvent.
     */
    int tableEvents;

    void countEvents(TableModel model) {
        model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) { tableEvents++; }
        });
    }

    @Test
    public void portTableFollowsModelAndActsOnSelectedRow() {
        // A view takes the index list before any row is selected.
        ComboBoxModel indexes = portTable.getIndexModel();
        // Hooks the controller to its models and fills the rows.
        portTable.fireAll();
        TableModel model = portTable.getTableModel();
        assertEquals(3, model.getRowCount());
        assertEquals(7, model.getColumnCount());
        // Column 0 shows the 1-based port number, so row 2 reads 3.
        assertEquals(new Integer(3), model.getValueAt(2, 0));
        assertSame(ICON, model.getValueAt(0, 6));
        // Expected editor or renderer class for each column; columns 0 and 5 have none.
        Class[] specs = {null, ToggleRenderer.class, TextCellEditor.class, ChoiceCellEditor.class,
            ChoiceCellEditor.class, null, IconCellRenderer.class};
        for (int c = 0; c < 7; c++) {
            Object spec = portTable.getCellEditor(c);
            assertSame(specs[c], spec == null ? null : spec.getClass());
        }
        assertFalse(model.isCellEditable(0, 0));

        // Selecting row 1 loads its indexes and its type into the two combo models.
        portTable.getSelectionModel().setSelectionInterval(1, 1);

        assertEquals(3, indexes.getSize());
        assertEquals(new Integer(11), indexes.getSelectedItem());
        indexes.setSelectedItem(new Integer(12));
        assertEquals(new Integer(12), ports.get("index", 1));
        // 99 is not accepted for row 1, so the stored index stays 12.
        indexes.setSelectedItem(new Integer(99));
        assertEquals(new Integer(12), ports.get("index", 1));

        assertSame(T2, portTable.getTypeModel().getSelectedItem());
        // The pick goes to setType for the selected row, row 1.
        portTable.getTypeModel().setSelectedItem(T1);
        assertSame(T1, ports.get("type", 1));

        // With row 1 selected, 12 is accepted whether given as an Integer or as a decimal string;
        // text that is not a number is refused.
        assertTrue(portTable.acceptsValue(new Integer(12)) && portTable.acceptsValue("12"));
        assertFalse(portTable.acceptsValue("twelve"));

        // Shrinking to two rows and firing rebuilds the table and resets the selection to row 0.
        ports.count = 2;
        ports.fire();
        assertEquals(2, model.getRowCount());
        assertEquals(0, portTable.getSelectionModel().getMinSelectionIndex());
    }

    @Test
    public void portCellsShowEachPortsConfiguration() {
        // Seeded before fireAll, so the first read of the rows already sees these values.
        ports.put("commissioned", 0, Boolean.TRUE);
        ports.put("name", 0, "Radio uplink");
        PortFunction trunk = new PortFunction("Trunk");
        ports.put("function", 0, trunk);
        portTable.fireAll();
        TableModel model = portTable.getTableModel();
        // Column 1 is commissioned, 2 the name, 3 the function and 4 the mode; row 1 has nothing
        // set and reads FALSE.
        assertEquals(Boolean.TRUE, model.getValueAt(0, 1));
        assertEquals(Boolean.FALSE, model.getValueAt(1, 1));
        assertEquals("Radio uplink", model.getValueAt(0, 2));
        assertSame(trunk, model.getValueAt(0, 3));
        assertSame(PortMode.DEFAULT, model.getValueAt(0, 4));
        assertSame(PortMode.ALTERNATE, model.getValueAt(1, 4));
    }

    @Test
    public void controllersTakeModelsWrittenToTheirDeclaredInterfaces() {
        // Status is only a ConfigSource and Conditions only a ConditionModel.
        assertTrue(portSource.watchers.contains(portTable) && conditions.watchers.contains(conditionTable));
        // After fireAll, each of these models holds exactly one handler.
        portTable.fireAll();
        conditionTable.fireAll();
        assertEquals(1, portSource.handlers.size());
        assertEquals(1, conditions.handlers.size());
    }

    @Test
    public void aRebuildTouchesOnlyTheModelsRowsAndSelectsTheFirst() {
        // The JTable shares the controller's table and selection models, so a rebuild shows in the
        // view.
        JTable view = new JTable(portTable.getTableModel());
        view.setSelectionModel(portTable.getSelectionModel());
        portTable.fireAll();
        // Row 2 is selected before growing to four rows; after the rebuild row 0 is selected and
        // the index combo shows row 0's index, 1.
        view.setRowSelectionInterval(2, 2);
        ports.count = 4;
        ports.fire();
        assertEquals(4, view.getRowCount());
        assertEquals(0, view.getSelectedRow());
        assertEquals(new Integer(1), portTable.getIndexModel().getSelectedItem());
    }

    @Test
    public void portEditsReachTheModelAndSourceEventsRedrawStatus() {
        portTable.fireAll();
        portTable.addEventListener(recorder);
        TableModel model = portTable.getTableModel();
        // Name and mode edits on row 2 go to setName and setMode, and each sends one event to the
        // recorder.
        model.setValueAt("Uplink", 2, 2);
        model.setValueAt(PortMode.DEFAULT, 2, 4);
        assertEquals("Uplink", model.getValueAt(2, 2));
        assertEquals("Uplink", ports.get("name", 2));
        assertSame(PortMode.DEFAULT, ports.get("mode", 2));
        assertEquals(2, got.size());
        countEvents(model);
        // A status event only redraws the table: one table event and one more recorded event.
        portSource.fire();
        assertEquals(1, tableEvents);
        assertEquals(3, got.size());
    }

    @Test
    public void notifierQueuesWhileSuspendedAndHearsChildrenOnlyAfterFireAll() {
        portTable.addEventListener(recorder);
        // While suspended, both properties are held back.
        portTable.setSuspended(true);
        portTable.notifyProperty("a", "1");
        portTable.notifyProperty("b", "2");
        assertEquals(0, got.size());
        // Resuming delivers one event carrying both properties; the second suspend and resume,
        // with nothing queued, sends nothing.
        portTable.setSuspended(false);
        portTable.setSuspended(true);
        portTable.setSuspended(false);
        assertEquals(1, got.size());
        assertEquals("1", ((ChangeEvent) got.get(0)).get("a"));
        assertEquals("2", ((ChangeEvent) got.get(0)).get("b"));

        // Fired before fireAll, so the controller does not hear it.
        ports.fire();
        portTable.setNotifying(false);
        // With notifying off, fireAll adds no rows, but the next model event fills all three.
        portTable.fireAll();
        assertEquals(0, portTable.getTableModel().getRowCount());
        ports.fire();
        assertEquals(3, portTable.getTableModel().getRowCount());
        // After detaching, model events no longer reach the controller, so the row count stays at
        // three despite count 1.
        portTable.detachChildren();
        ports.count = 1;
        ports.fire();
        assertEquals(3, portTable.getTableModel().getRowCount());
    }

    @Test
    public void detachChildrenLetsGoOfAChildThatIsNoModel() {
        final List heard = new ArrayList();
        AbstractNotifier parent = new AbstractNotifier("parent") {
            // Records the source of each event passed up from a child.
            public void onEventReceived(ChangeEvent evt) { heard.add(evt.getSource()); }
        };
        parent.addChild(portTable);
        parent.setNotifying(false);
        // fireAll is what makes the parent hear portTable.
        parent.fireAll();
        // portTable's change reaches the parent once.
        portTable.notifyChanged();
        assertEquals(1, heard.size());
        // After detaching, portTable is dropped even though it is a controller rather than a
        // model.
        parent.detachChildren();
        portTable.notifyChanged();
        assertEquals(1, heard.size());
    }

    Conditions conditions = new Conditions();
    States states = new States();
    ConditionTableController conditionTable = new ConditionTableController("conditions", conditions, states);

    @Test
    public void conditionTableRowsChoicesAndEvents() {
        conditionTable.fireAll();
        TableModel model = conditionTable.getTableModel();
        // Three rows of five columns; column 3, the condition label, is editable, and column 4,
        // the state, is not.
        assertEquals(3, model.getRowCount());
        assertEquals(5, model.getColumnCount());
        assertTrue(model.isCellEditable(0, 3));
        assertFalse(model.isCellEditable(0, 4));
        assertSame(INPUT, model.getValueAt(1, 1));
        assertSame(ConditionState.INACTIVE, model.getValueAt(1, 4));
        // A relay row offers Energized and De-Energized, and an input row offers Active and
        // Inactive.
        assertArrayEquals(new String[] {"Energized", "De-Energized"}, conditionTable.getChoices(0));
        assertArrayEquals(new String[] {"Active", "Inactive"}, conditionTable.getChoices(1));
        // Editing column 3 calls setConditionLabel for that row.
        model.setValueAt("De-Energized", 0, 3);
        assertEquals("De-Energized", conditions.get("label", 0));

        conditionTable.addEventListener(recorder);
        // Shrinking to one row rebuilds the table and sends one event to the recorder.
        conditions.count = 1;
        conditions.fire();
        assertEquals(1, model.getRowCount());
        assertEquals(1, got.size());
        countEvents(model);
        // A state event gives one table event and one more recorded event.
        states.fire();
        assertEquals(1, tableEvents);
        assertEquals(2, got.size());
    }

    @Test
    public void choiceComboRefillsOnlyOnChangeAndPickingSetsChoice() {
        conditionTable.fireAll();
        ComboBoxModel combo = conditionTable.getChoiceModel();
        assertEquals(2, combo.getSize());
        assertEquals(conditions.choices[0], combo.getSelectedItem());
        final int[] added = new int[1];
        combo.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { added[0]++; }
            public void intervalRemoved(ListDataEvent e) { }
            public void contentsChanged(ListDataEvent e) { }
        });
        // Refreshing with the same choices and selection refills nothing.
        conditionTable.refresh();
        assertEquals(0, added[0]);

        // A new selection makes refresh refill both entries and select the new one, without
        // calling setChoice.
        conditions.selected = conditions.choices[1];
        conditionTable.refresh();
        assertEquals(2, added[0]);
        assertEquals(conditions.choices[1], combo.getSelectedItem());
        assertNull(conditions.get("choice", 0));

        // A new list with the same selected choice still causes a refill, again without setChoice.
        conditions.choices = new ConditionChoice[] {conditions.choices[1], new Choice("c")};
        conditionTable.refresh();
        assertEquals(4, added[0]);
        assertNull(conditions.get("choice", 0));

        // Only a pick made through the combo reaches setChoice.
        combo.setSelectedItem(conditions.choices[1]);
        assertEquals(conditions.choices[1], conditions.get("choice", 0));
    }
}
