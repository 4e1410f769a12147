package unnamed;

import javax.swing.JPanel;

/**
 * An empty panel that the layouts place in the cell that takes the extra space.
 */
public class TransferInfoPanel extends JPanel {

    public TransferInfoPanel() {
    }
}
