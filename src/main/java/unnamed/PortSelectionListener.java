package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * On a settled row selection, PortTableController refills its index and type combos for the
 * selected port and tells its listeners.
 */
class PortSelectionListener implements ListSelectionListener
{

	private final PortTableController owner;

	PortSelectionListener(PortTableController owner, Object unused)
	{
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			PortTableController.accessReloadIndexes(owner);
			PortTableController.accessReloadTypes(owner);
			PortTableController.accessNotifyChanged(owner);
		}
	}
}
