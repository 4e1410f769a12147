package unnamed;

/**
 * NodeStatusPanel's cells: the Location cell holds a one-element policy array and shows its
 * policy; the others show what is stored. Nothing in the table is editable.
 */
class TableFactory implements TableCallback
{

	TableFactory(NodeStatusPanel owner, Object unused)
	{
	}

	public Object getValueAt(int row, int column, Object stored)
	{
		if (column == 0 && stored instanceof ComponentPolicy[])
		{
			return ((ComponentPolicy[]) stored)[0];
		}
		return stored;
	}

	public void setValueAt(Object value, int row, int column)
	{
	}
}
