/*
 * Shows one label in the default font at the west edge of a border layout; the message and icon
 * are set separately, and enabling or disabling the panel does the same to the label.
 */
package unnamed;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A warning message with its icon.
 */
public class WarningLabelPanel extends JPanel {

    private final JLabel label = new JLabel();

    public WarningLabelPanel() {
        super(new BorderLayout());
        label.setFont(FontFactory.defaultFont());
        add(label, BorderLayout.WEST);
    }

    public void setMessage(String message) {
        label.setText(message);
    }

    public void setWarningIcon(ImageIcon icon) {
        label.setIcon(icon);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        label.setEnabled(enabled);
    }
}
