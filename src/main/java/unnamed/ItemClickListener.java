package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Dispatches its item when the view it listens to is clicked.
 */
public class ItemClickListener extends MouseAdapter {

    private final Visitor dispatcher;

    private final TreeItem item;

    public ItemClickListener(Visitor dispatcher, TreeItem item) {
        this.dispatcher = dispatcher;
        this.item = item;
    }

    public void mouseClicked(MouseEvent e) {
        dispatcher.dispatch(item);
    }
}
