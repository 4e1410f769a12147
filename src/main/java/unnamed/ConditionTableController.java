/*
 * Keeps a five-column port condition table and a shared choice combo model in step with a
 * ConditionModel and a ConditionStateSource, both watched and registered as children. Events from
 * the model rebuild rows and refresh the choices, while events from the state source only repaint
 * the table data. Both paths end with notifyChanged so this controller's own listeners learn of
 * the change. The static access methods let the helper listener classes read private state and
 * call onChoiceChanged.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataListener;
import javax.swing.table.TableModel;

public class ConditionTableController extends ControllerBase implements ChoiceSource
{
	private final ConditionModel conditionModel;
	private final ConditionStateSource valueSource;
	private final TableModelHolder tableModel = TableModels.create(new ConditionTableCallback(this, null));
	private final DefaultComboBoxModel choiceModel = new DefaultComboBoxModel();
	private final ListDataListener choiceListener = new ConditionComboListener(this, null);

	public ConditionTableController(String name, ConditionModel model, ConditionStateSource source)
	{
		super(name);
		Assertions.check(model, source);
		conditionModel = model;
		valueSource = source;

		watch(model);
		watch(source);

		addChild(source);

		addChild(model);

		// Columns are set once here; each row array from createRow must match their count of five.
		initColumns();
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

	public void refresh()
	{
		refreshChoices();
	}

	public void onEventReceived(ChangeEvent evt)
	{
		if(evt.getSource() == conditionModel)
			reloadRows();
		else if(evt.getSource() == valueSource)
			reloadState();
	}

	private void reloadState()
	{
		tableModel.fireDataChanged();
		notifyChanged();
	}

	private void reloadRows()
	{
		syncRows();
		refreshChoices();

		notifyChanged();
	}

	private void syncRows()
	{
		int count = conditionModel.getPortCount();
		// Rows are rebuilt only when the port count changes, which also resets the selection to
		// the first row; otherwise the existing rows are kept and just repainted.
		if(count != tableModel.getTableModel().getRowCount())
		{
			tableModel.clearRows();
			for(int i = 0; i < count; ++i)
				tableModel.addRow(createRow(i));
			// A rebuild expects at least one port.
			assert tableModel.getTableModel().getRowCount() > 0;
			tableModel.selectRow(0);
		}
		tableModel.fireDataChanged();
	}

	private Object[] createRow(int index)
	{
		// Rows show one-based port numbers, so index 0 appears as port 1; the other four cells
		// start as null.
		return new Object[]{
				new Integer(index+1),
				null,
				null,
				null,
				null
		};
	}

	private void initColumns()
	{
		tableModel.addColumn("Port", false, null);
		tableModel.addColumn("Type", false, null);
		tableModel.addColumn("Description", false, null);
		// Only the Active Condition column is editable.
		tableModel.addColumn("Active Condition", true, null);
		tableModel.addColumn("Current Condition", false, null);
	}

	public String [] getChoices(int row)
	{
		ConditionType type = conditionModel.getType(row);
		// Relay ports offer Energized and De-Energized; every other type offers the active and
		// inactive state labels.
		if(type.equals(ConditionType.RELAY))
			return new String []{ "Energized", "De-Energized" };
		else
			return new String []{ ConditionState.ACTIVE.getLabel(), ConditionState.INACTIVE.getLabel() };
	}

	public ComboBoxModel getChoiceModel()
	{
		return choiceModel;
	}

	private void refreshChoices()
	{
		if(needsRefresh())
		{
			// The listener is detached during the refill so the removals and additions do not come
			// back as a user choice change.
			choiceModel.removeListDataListener(choiceListener);
			fillModel(choiceModel, conditionModel.getChoices(), conditionModel.getSelectedChoice(true));
			choiceModel.addListDataListener(choiceListener);
		}
	}

	private void fillModel(DefaultComboBoxModel model, Object [] choices, Object selected)
	{
		model.removeAllElements();
		for(int i = 0; i < choices.length; ++i)
		{
			model.addElement(choices[i]);
			// When no element equals selected, the first added element stays selected, since an
			// empty DefaultComboBoxModel selects the first element added to it.
			if(choices[i].equals(selected))
				model.setSelectedItem(choices[i]);
		}
	}

	private boolean needsRefresh()
	{
		ConditionChoice selected = (ConditionChoice) choiceModel.getSelectedItem();

		// A refresh is needed when nothing is selected, when the selection differs from the
		// model's, when the sizes differ, or when any model choice is missing from the combo; for
		// example combo {A, B} against model {A, C} fails on C.
		if(choiceModel.getSelectedItem() == null)
			return true;

		// If value has changed
		if(!selected.equals(conditionModel.getSelectedChoice(true)))
			return true;

		ConditionChoice  [] actual = conditionModel.getChoices();
		if(choiceModel.getSize() != actual.length)
			return true;

		// We go through actual numbers
		// if we should find one unmatched, choices are not OK

		for(int i = 0; i < actual.length; ++i)
		{
			boolean OK = false;
			int size = choiceModel.getSize();
			for(int c = 0; c < size; ++c)
			{
				ConditionChoice choice = (ConditionChoice) choiceModel.getElementAt(c);
				if(actual[i].equals(choice))
				{
					OK = true;
				}
			}
			if(!OK)
				return true; // One NOT OK
		}
		return false;
	}

	private void onChoiceChanged(Object src)
	{
		if(src == choiceModel)
		{
			ConditionChoice choice = (ConditionChoice) choiceModel.getSelectedItem();
			// Choices are compared by key, so picking the current choice again does not write back
			// to the model.
			if(!choice.getKey().equals(conditionModel.getCurrentChoice().getKey()))
				conditionModel.setChoice(choice);
		}
	}

	private String getConditionLabel(int index)
	{
		return conditionModel.getConditionLabel(index);
	}

	// accessors used by the helper listener classes

	public static String accessConditionLabel(ConditionTableController controller, int index)
	{
		return controller.getConditionLabel(index);
	}

	public static ConditionModel accessConditionModel(ConditionTableController controller)
	{
		return controller.conditionModel;
	}

	public static ConditionStateSource accessValueSource(ConditionTableController controller)
	{
		return controller.valueSource;
	}

	public static TableModelHolder accessTableModel(ConditionTableController controller)
	{
		return controller.tableModel;
	}

	public static void accessChoiceChanged(ConditionTableController controller, Object src)
	{
		controller.onChoiceChanged(src);
	}
}
