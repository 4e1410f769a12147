package unnamed;

/**
 * ConditionTableController's cells: only the port number is stored, the Type, Description and
 * Active Condition come from the condition model and the Current Condition from the state source.
 * An edit of the Active Condition goes to the model.
 */
class ConditionTableCallback implements TableCallback
{

	private final ConditionTableController owner;

	ConditionTableCallback(ConditionTableController owner, Object unused)
	{
		this.owner = owner;
	}

	public Object getValueAt(int row, int column, Object stored)
	{
		ConditionModel model = ConditionTableController.accessConditionModel(owner);
		if (column == 1)
		{
			return model.getType(row);
		}
		else if (column == 2)
		{
			return model.getDescription(row);
		}
		else if (column == 3)
		{
			return ConditionTableController.accessConditionLabel(owner, row);
		}
		else if (column == 4)
		{
			return ConditionTableController.accessValueSource(owner).getState(row);
		}
		return stored;
	}

	public void setValueAt(Object value, int row, int column)
	{
		if (column == 3)
		{
			ConditionTableController.accessConditionModel(owner).setConditionLabel(row, (String) value);
		}
	}
}
