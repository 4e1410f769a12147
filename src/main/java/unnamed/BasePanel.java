package unnamed;

import javax.swing.JPanel;

/**
 * The base of the project's panels.
 */
public class BasePanel extends JPanel {

    public BasePanel() {
    }
}
