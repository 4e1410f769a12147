/*
 * Drives a seven-column port configuration table plus index and type combo models from a
 * ConfigModel, with a ConfigSource supplying status. Most getters and setters act on the currently
 * selected row, so the table selection decides which port they touch. Data-model events build
 * columns on first use, resync rows and both combo selections, then repaint; config-source events
 * only refresh the status cells. The static access methods let helper listener classes reach
 * private state and route combo edits back through onComboChanged.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

public class PortTableController extends ControllerBase implements TableSource
{
	private final ConfigModel dataModel;
	private final ConfigSource configSource;
	private final TableModelHolder tableModel = TableModels.create(new PortTableCallback(this, null));
	private DefaultComboBoxModel indexModel = new DefaultComboBoxModel();
	private final DefaultComboBoxModel typeModel = new DefaultComboBoxModel();

	private final ListDataListener indexListener = new PortComboListener(this, null);
	private final ListDataListener typeListener = new PortComboListener(this, null);

	private PortSelectionListener selectionListener = new PortSelectionListener(this, null);

	private boolean initialised = false;
	/**
	 * Last row seen selected; syncTypeSelection restores it when the selection empties, starting
	 * from the first row.
	 */
	private int lastRow = 0;

	public PortTableController(String name, ConfigModel dataModel, ConfigSource configSource)
	{
		super(name);
		Assertions.check(dataModel, configSource);
		this.dataModel = dataModel;
		this.configSource = configSource;

		watch(this.dataModel);
		addChild(this.dataModel);

		watch(configSource);

		addChild(configSource);

		tableModel.getSelectionModel().addListSelectionListener(selectionListener);
	}

	public PortValue getSelectedValue()
	{
		// Acts on the selected row; when none is selected the -1 row index goes to the model as
		// is.
		return dataModel.getValue(tableModel.getSelectedRow());
	}

	public void setSelectedValue(PortValue value)
	{
		dataModel.setValue(tableModel.getSelectedRow(), value);
	}

	public ValueRange getRange()
	{
		return dataModel.getRange(tableModel.getSelectedRow());
	}

	public void setRange(ValueRange r)
	{
		dataModel.setRange(tableModel.getSelectedRow(), r);
	}

	public ValueRange getLimit()
	{
		return dataModel.getLimit(tableModel.getSelectedRow());
	}

	public void setLimit(ValueRange l)
	{
		dataModel.setLimit(tableModel.getSelectedRow(), l);
	}

	public Units getUnits()
	{
		return dataModel.getUnits(tableModel.getSelectedRow());
	}

	public void setUnits(Units u)
	{
		dataModel.setUnits(tableModel.getSelectedRow(), u);
	}

	public ComboBoxModel getIndexModel()
	{
		return indexModel;
	}

	public boolean acceptsValue(Object value)
	{
		int row = tableModel.getSelectedRow();
		// Values that cannot be converted become -1 before the model is asked.
		return dataModel.acceptsIndex(row, toIndex(value));
	}

	public ComboBoxModel getTypeModel()
	{
		return typeModel;
	}

	public TableModel getTableModel()
	{
		return tableModel.getTableModel();
	}

	public ListSelectionModel getSelectionModel()
	{
		return tableModel.getSelectionModel();
	}

	public boolean isRowEditable(int r)
	{
		return tableModel.isRowEditable(r);
	}

	public CellEditorSpec getCellEditor(int r)
	{
		return tableModel.getCellEditor(r);
	}

	public void onEventReceived(ChangeEvent evt)
	{
		Object src = evt.getSource();

		if(src == dataModel)
			onDataChanged();
		else if(src == configSource)
			reloadStatus();

	}

	private void reloadStatus()
	{
		tableModel.refreshStatus();
		notifyChanged();
	}

	private void onDataChanged()
	{
		// Order matters: columns must exist before rows are added, and rows and a selection must
		// exist before the combos read the selected row.
		initColumns();
		syncRows();
		syncIndexSelection();
		syncTypeSelection();
		tableModel.fireDataChanged();
		notifyChanged();
	}

	private void syncRows()
	{
		int count = dataModel.getPortCount();
		// Rows are rebuilt only when the port count changes, resetting selection to the first row;
		// a rebuild expects at least one port.
		if(count != tableModel.getTableModel().getRowCount())
		{
			tableModel.clearRows();

			for(int i = 0; i < count; ++i)
				tableModel.addRow(createRow(i));

			assert tableModel.getTableModel().getRowCount() > 0;
			tableModel.selectRow(0);
		}

		// Even without a rebuild, an empty selection is set to the first row.
		ensureSelection();
	}

	private Object[] createRow(int index)
	{
		// Seven values, one per column; port numbers are one-based, so index 0 shows as 1.
		return new Object[]{new Integer(index + 1), Boolean.FALSE,
				"", PortFunction.DEFAULT,
				PortMode.DEFAULT,
				"", null};
	}

	private void initColumns()
	{
		// Columns are built once; the function editor keeps the functions read from the model on
		// that first call.
		if(initialised)
			return;

		ToggleRenderer commissionRenderer = new ToggleRenderer("Not commissioned", "Commissioned");
		TextCellEditor nameEditor = new TextCellEditor(128);
		IconCellRenderer statusRenderer = new IconCellRenderer(new Dimension(24,24), SwingConstants.LEFT);
		ChoiceCellEditor functionEditor = new ChoiceCellEditor(dataModel.getFunctions(), true, true);
		ChoiceCellEditor typeEditor = new ChoiceCellEditor(new PortMode[] {PortMode.ALTERNATE, PortMode.DEFAULT}, true, true);

		tableModel.clearColumns();

		tableModel.addColumn("Port", false, null);
		// Commissioned, Name, Function and Type are editable; Port, Description and Status are
		// not.
		tableModel.addColumn("Commissioned", true, commissionRenderer);
		tableModel.addColumn("Name", true, nameEditor);
		tableModel.addColumn("Function", true, functionEditor);
		tableModel.addColumn("Type", true, typeEditor);
		tableModel.addColumn("Description", false, null);
		tableModel.addColumn("Status", false, statusRenderer);

		initialised = true;
	}

	private void reloadIndexes()
	{
		// Detached so refilling does not report a user change.
		indexModel.removeListDataListener(indexListener);

		int row = tableModel.getSelectedRow();
		// With no selected row the refill is skipped and the old entries stay.
		if(row == -1)
			return;

		int [] newIndexes = dataModel.getAvailableIndexes(row);
		// The same model object is refilled, so holders of the getIndexModel result see the new list.
		indexModel.removeAllElements();
		int count = newIndexes.length;
		for(int i = 0; i < count; ++i)
			indexModel.addElement(new Integer(newIndexes[i]));

		syncIndexSelection();
		indexModel.addListDataListener(indexListener);
	}

	private void syncIndexSelection()
	{
		int row = tableModel.getSelectedRow();
		if(row != -1)
		{
			Integer index = new Integer(dataModel.getIndex(row));
			indexModel.setSelectedItem(index);
		}
	}

	private void reloadTypes()
	{
		TypeOption [] newTypes = dataModel.getTypes();

		typeModel.removeListDataListener(typeListener);
		typeModel.removeAllElements();
		int count = newTypes.length;
		for(int i = 0; i < count; ++i)
			typeModel.addElement(newTypes[i]);
		typeModel.addListDataListener(typeListener);

		syncTypeSelection();
	}

	private void syncTypeSelection()
	{
		int row = tableModel.getSelectedRow();
		// A current selection is remembered; an empty one is replaced by the last remembered row,
		// so the type combo shows that port's type.
		if(row != -1)
			lastRow = row;
		else
		{
			tableModel.selectRow(lastRow);
			row = lastRow;
		}

		TypeOption type = dataModel.getType(row);
		typeModel.setSelectedItem(type);
	}

	private void onComboChanged(Object src)
	{
		int row = tableModel.getSelectedRow();

		// Both combos use the same listener class, so the source object decides which field is
		// written.
		if(src == indexModel)
		{
			applyIndex(row);
		}
		else if(src == typeModel)
		{
			TypeOption type = (TypeOption) typeModel.getSelectedItem();
			dataModel.setType(row, type);
		}
	}

	private void applyIndex(int row)
	{
		try{
			// An IllegalArgumentException from the model means the index was rejected; it is not
			// stored and the error goes no further.
			dataModel.setIndex(row, toIndex(indexModel.getSelectedItem()));
		}catch(IllegalArgumentException e){
			// Not OK, don't store
		}
	}

	private int toIndex(Object value)
	{
		int i = -1;
		try{
			// Strings are parsed and Integers unboxed; anything else, including null or "abc",
			// yields -1, while "3" yields 3.
			if(value instanceof String)
				value = Integer.valueOf(value.toString());
			i = ((Integer)value).intValue();
		} catch(Exception e){
			// not a number, -1 is returned
		}
		return i;
	}

	public PortMode getSelectedMode()
	{
		return dataModel.getMode(tableModel.getSelectedRow());
	}

	private void ensureSelection()
	{
		if(getSelectionModel().isSelectionEmpty())
			tableModel.selectRow(0);
	}

	// accessors used by the helper listener classes

	public static ConfigModel accessDataModel(PortTableController controller)
	{
		return controller.dataModel;
	}

	public static ConfigSource accessConfigSource(PortTableController controller)
	{
		return controller.configSource;
	}

	public static TableModelHolder accessTableModel(PortTableController controller)
	{
		return controller.tableModel;
	}

	public static void accessReloadIndexes(PortTableController controller)
	{
		controller.reloadIndexes();
	}

	public static void accessReloadTypes(PortTableController controller)
	{
		controller.reloadTypes();
	}

	public static void accessNotifyChanged(PortTableController controller)
	{
		controller.notifyChanged();
	}

	public static void accessComboChanged(PortTableController controller, Object src)
	{
		controller.onComboChanged(src);
	}
}
