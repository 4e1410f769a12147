package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Hears that a selection changed. A card list's listeners override selectionChanged; built by
 * NodeStatusPanel, it is the row selection handler: a settled selection change is an update of the
 * panel, so its listeners can ask again whether the selected row can be repaired.
 */
public class SelectionListener implements ListSelectionListener
{

	private final NodeStatusPanel owner;

	public SelectionListener()
	{
		this(null, null);
	}

	SelectionListener(NodeStatusPanel owner, Object unused)
	{
		this.owner = owner;
	}

	public void valueChanged(ListSelectionEvent e)
	{
		if (!e.getValueIsAdjusting())
		{
			selectionChanged();
		}
	}

	public void selectionChanged()
	{
		owner.fireUpdate();
	}
}
