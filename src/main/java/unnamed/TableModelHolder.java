package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Holds the columns, rows and row selection of a table. Rows store their cells; the table model
 * shows each cell as the callback maps it and hands edits to the callback after storing them.
 * The events fired keep a view's selection, which JTable clears on a whole-table change. From
 * clearRows to the next selectRow the selection is adjusting, so that its listeners wait for the
 * rebuilt rows.
 */
public class TableModelHolder
{

	private final TableCallback callback;

	private final List names = new ArrayList();

	private final List editable = new ArrayList();

	private final List specs = new ArrayList();

	private final List rows = new ArrayList();

	private final ListSelectionModel selection = new DefaultListSelectionModel();

	private final AbstractTableModel model = new AbstractTableModel() {

		public int getRowCount()
		{
			return rows.size();
		}

		public int getColumnCount()
		{
			return names.size();
		}

		public String getColumnName(int column)
		{
			return (String) names.get(column);
		}

		public Object getValueAt(int row, int column)
		{
			return callback.getValueAt(row, column, rowAt(row).getValue(column));
		}

		public boolean isCellEditable(int row, int column)
		{
			return ((Boolean) editable.get(column)).booleanValue();
		}

		public void setValueAt(Object value, int row, int column)
		{
			rowAt(row).setValue(column, value);
			callback.setValueAt(value, row, column);
			fireTableCellUpdated(row, column);
		}
	};

	public TableModelHolder(TableCallback callback)
	{
		this.callback = callback;
	}

	public TableModel getTableModel()
	{
		return model;
	}

	public ListSelectionModel getSelectionModel()
	{
		return selection;
	}

	/**
	 * The first selected row, -1 when none is.
	 */
	public int getSelectedRow()
	{
		return selection.getMinSelectionIndex();
	}

	public void selectRow(int row)
	{
		selection.setSelectionInterval(row, row);
		selection.setValueIsAdjusting(false);
	}

	public void addColumn(String name, boolean isEditable, CellEditorSpec spec)
	{
		names.add(name);
		editable.add(Boolean.valueOf(isEditable));
		specs.add(spec);
		model.fireTableStructureChanged();
	}

	public void clearColumns()
	{
		names.clear();
		editable.clear();
		specs.clear();
		model.fireTableStructureChanged();
	}

	/**
	 * The spec given with the column, or null.
	 */
	public CellEditorSpec getCellEditor(int column)
	{
		return (CellEditorSpec) specs.get(column);
	}

	public void addRow(Object[] cells)
	{
		rows.add(new TableRow(cells));
		model.fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
	}

	public void clearRows()
	{
		selection.setValueIsAdjusting(true);
		int count = rows.size();
		rows.clear();
		if (count > 0)
		{
			model.fireTableRowsDeleted(0, count - 1);
		}
	}

	public TableRow rowAt(int row)
	{
		return (TableRow) rows.get(row);
	}

	public boolean isRowEditable(int row)
	{
		return row >= 0 && row < rows.size();
	}

	/**
	 * The stored value of a cell.
	 */
	public Object getValueAt(int row, int column)
	{
		return rowAt(row).getValue(column);
	}

	/**
	 * Stores a value without telling the view; fireDataChanged does.
	 */
	public void setValueAt(Object value, int row, int column)
	{
		rowAt(row).setValue(column, value);
	}

	public void fireDataChanged()
	{
		if (rows.size() > 0)
		{
			model.fireTableRowsUpdated(0, rows.size() - 1);
		}
	}

	/**
	 * Redraws every row, for cells that the callback reads from a status source.
	 */
	public void refreshStatus()
	{
		fireDataChanged();
	}
}
