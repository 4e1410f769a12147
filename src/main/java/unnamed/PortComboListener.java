package unnamed;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Hands a change of PortTableController's index or type combo to the controller, which tells the
 * two apart by the event source.
 */
class PortComboListener implements ListDataListener
{

	private final PortTableController owner;

	PortComboListener(PortTableController owner, Object unused)
	{
		this.owner = owner;
	}

	public void contentsChanged(ListDataEvent e)
	{
		PortTableController.accessComboChanged(owner, e.getSource());
	}

	public void intervalAdded(ListDataEvent e)
	{
	}

	public void intervalRemoved(ListDataEvent e)
	{
	}
}
