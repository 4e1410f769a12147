/*
 * Shows one side of a protected pair as four rows, each a name label and a value label, in a grid
 * bag layout. bind supplies the plug-in, loopback and status sources, and setProtectionMember
 * supplies the protection member. update copies all four into the value labels, so both calls must
 * come before it. The two is-methods read the bound sources directly, and setEnabled passes the
 * state on to every label.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows one side of a protected pair: its plug-in, loopback, status and protection member.
 */
public class FieldDelegate extends JPanel {

    /**
     * The order here must match the values array in the constructor, because both arrays are
     * indexed by the same row number.
     */
    private final JLabel[] names = { new JLabel("Plug-in:"), new JLabel("Loopback:"),
            new JLabel("Status:"), new JLabel("Protection:") };
    private final JLabel plugIn = new JLabel();
    private final JLabel loopback = new JLabel();
    private final JLabel status = new JLabel();
    private final JLabel protection = new JLabel();

    private PairField pair;
    private StatusField loopbackField;
    private PairReference statusRef;
    private PairReference member;

    /**
     * @param side 1 for the primary side, 2 for the secondary
     */
    public FieldDelegate(int side) {
        super(new GridBagLayout());
        setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder("RAC " + side),
                BorderFactory.createEmptyBorder(6, 12, 12, 12)));
        JLabel[] values = { plugIn, loopback, status, protection };
        for (int i = 0; i < names.length; i++) {
            names[i].setFont(FontFactory.getLabelFont());
            values[i].setFont(FontFactory.getValueFont());
            // Row i puts its name in column 0 and its value in column 1. Only the value column has
            // a horizontal weight, so any extra width goes to it.
            add(names[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
            add(values[i], new GridBagConstraints(1, i, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        }
    }

    public void bind(PairField pair, StatusField loopbackField, PairReference statusRef) {
        this.pair = pair;
        this.loopbackField = loopbackField;
        this.statusRef = statusRef;
    }

    public void setProtectionMember(PairReference member) {
        this.member = member;
    }

    /**
     * Shows the bound values as they are now, whichever source changed.
     */
    public void update(UpdateSource source, UpdateEvent event) {
        // An unavailable pair shows the fixed word instead of its text.
        plugIn.setText(pair.isAvailable() ? pair.getText() : "Unavailable");
        loopback.setText(loopbackField.getText());
        status.setText(statusRef.getStatusText());
        protection.setText(member.getStatusText());
    }

    public boolean isLoopbackSelected() {
        return loopbackField.isLoopback();
    }

    public boolean isInfoUnavailable() {
        return !pair.isAvailable();
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // JPanel.setEnabled alone does not reach child components, so each label is set here as
        // well.
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setEnabled(enabled);
        }
    }
}
