/*
 * Forwards content changes of the controller's choice combo to the controller, passing the event's
 * source; added and removed intervals are ignored.
 */
package unnamed;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Hands a change of ConditionTableController's choice combo to the controller.
 */
class ConditionComboListener implements ListDataListener
{

	private final ConditionTableController owner;

	/**
	 * The second argument is not kept.
	 */
	ConditionComboListener(ConditionTableController owner, Object unused)
	{
		this.owner = owner;
	}

	public void contentsChanged(ListDataEvent e)
	{
		ConditionTableController.accessChoiceChanged(owner, e.getSource());
	}

	public void intervalAdded(ListDataEvent e)
	{
	}

	public void intervalRemoved(ListDataEvent e)
	{
	}
}
