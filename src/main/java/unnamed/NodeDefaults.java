package unnamed;

import java.awt.event.MouseEvent;

/**
 * Which press of the mouse chooses a node.
 */
public final class NodeDefaults {

    /**
     * A single press of the left button.
     */
    public static final NodeDefaults DEFAULT = new NodeDefaults(MouseEvent.BUTTON1, 1);

    private final int button;

    private final int clickCount;

    private NodeDefaults(int button, int clickCount)
    {
        this.button = button;
        this.clickCount = clickCount;
    }

    public boolean chooses(MouseEvent e)
    {
        return e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == button && e.getClickCount() == clickCount;
    }
}
