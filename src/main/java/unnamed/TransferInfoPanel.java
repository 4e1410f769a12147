package unnamed;

import javax.swing.JPanel;

/**
 * An empty, see-through panel that takes the spare space of its cell.
 */
public class TransferInfoPanel extends JPanel {

    public TransferInfoPanel() {
        setOpaque(false);
    }
}
