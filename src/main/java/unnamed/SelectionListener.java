package unnamed;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * NodeStatusPanel's row selection handler: a settled selection change is an update of the panel,
 * so its listeners can ask again whether the selected row can be repaired.
 */
public class SelectionListener implements ListSelectionListener {

    private final NodeStatusPanel owner;

    SelectionListener(NodeStatusPanel owner, Object unused) {
        this.owner = owner;
    }

    public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting()) {
            selectionChanged();
        }
    }

    public void selectionChanged() {
        owner.fireUpdate();
    }
}
