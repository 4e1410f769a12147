package unnamed;

/**
 * PortTableController's cells: Commissioned, Name, Function and Type show the data model's
 * configuration of the port, Status the config source's icon, Port and Description what is
 * stored. An edit goes to the data model and the controller tells its listeners.
 */
class PortTableCallback implements TableCallback
{

	private final PortTableController owner;

	PortTableCallback(PortTableController owner, Object unused)
	{
		this.owner = owner;
	}

	public Object getValueAt(int row, int column, Object stored)
	{
		ConfigModel model = PortTableController.accessDataModel(owner);
		if (column == 1)
		{
			return Boolean.valueOf(model.isCommissioned(row));
		}
		else if (column == 2)
		{
			return model.getName(row);
		}
		else if (column == 3)
		{
			return model.getFunction(row);
		}
		else if (column == 4)
		{
			return model.getMode(row);
		}
		else if (column == 6)
		{
			return PortTableController.accessConfigSource(owner).getStatusIcon(row);
		}
		return stored;
	}

	public void setValueAt(Object value, int row, int column)
	{
		ConfigModel model = PortTableController.accessDataModel(owner);
		if (column == 1)
		{
			model.setCommissioned(row, Boolean.TRUE.equals(value));
		}
		else if (column == 2)
		{
			model.setName(row, (String) value);
		}
		else if (column == 3)
		{
			model.setFunction(row, (PortFunction) value);
		}
		else if (column == 4)
		{
			model.setMode(row, (PortMode) value);
		}
		PortTableController.accessNotifyChanged(owner);
	}
}
