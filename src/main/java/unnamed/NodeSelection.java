package unnamed;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The card last chosen in a node tree. A press that the defaults accept chooses the card, and the
 * selection listeners hear it.
 */
public class NodeSelection implements CardMouseListener {

    private final NodeDefaults defaults;

    private final List listeners = new ArrayList();

    private CardItem selected;

    public NodeSelection(NodeDefaults defaults)
    {
        this.defaults = defaults;
    }

    public void handleMouseEvent(CardItem item, MouseEvent e)
    {
        if (defaults.chooses(e))
        {
            selected = item;
            for (Iterator i = listeners.iterator(); i.hasNext();)
            {
                ((SelectionListener) i.next()).selectionChanged();
            }
        }
    }

    public CardItem getSelected()
    {
        return selected;
    }

    public void addSelectionListener(SelectionListener listener)
    {
        listeners.add(listener);
    }
}
