/*
 * Lays out three rows of name and value labels and fills them from a bound ProtectionData and a
 * given operation mode. bind must come before update, because update reads each member of the
 * bound data and throws on null data, including after dispose. update rereads everything on each
 * call instead of using the event it is given. setEnabledState greys out the panel together with
 * every label.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the protected link: the operation mode and the protection status of both members.
 */
public class ProtectionDelegate extends JPanel {

    private final JLabel mode = new JLabel();
    private final JLabel[] members = { new JLabel(), new JLabel() };

    private ProtectionData data;

    public ProtectionDelegate() {
        super(new GridBagLayout());
        // Row i pairs names[i] with values[i], so data members 0 and 1 fill the second and third
        // rows.
        String[] names = { "Mode:", "RAC 1:", "RAC 2:" };
        JLabel[] values = { mode, members[0], members[1] };
        for (int i = 0; i < names.length; i++) {
            JLabel name = new JLabel(names[i]);
            name.setFont(FontFactory.getLabelFont());
            values[i].setFont(FontFactory.getValueFont());
            add(name, new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 8), 0, 0));
            add(values[i], new GridBagConstraints(1, i, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 4, 0), 0, 0));
        }
    }

    public void bind(ProtectionData data) {
        this.data = data;
    }

    /**
     * Shows the bound data and the given mode as they are now, whichever source changed.
     */
    public void update(UpdateSource source, UpdateEvent event, OperationMode operationMode) {
        // A null mode shows an empty value rather than throwing.
        mode.setText(operationMode == null ? "" : operationMode.toString());
        for (int i = 0; i < members.length; i++) {
            members[i].setText(data.getMember(i).getStatusText());
        }
    }

    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
        // The row labels are direct children of this panel, so each name and value label is
        // enabled or disabled along with it.
        for (int i = 0; i < getComponentCount(); i++) {
            getComponent(i).setEnabled(enabled);
        }
    }

    /**
     * Lets go of the bound data.
     */
    public void dispose() {
        data = null;
    }
}
