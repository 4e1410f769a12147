/*
 * Shows the selected protectable component with protect, break-protection and swap buttons, plus
 * an area that holds the component's action list. Each button forwards to a static
 * ProtectionDialog operation on the owning dialog. showSelection fills the panel for a component
 * and makes it visible; hidePanel hides it. setActions swaps in a new action list component.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProtectionPanel extends BasePanel
{

    public ProtectionPanel(ProtectionDialog owner)
    {
        super();
        protectButton = new JButton("Protect");
        disprotectButton = new JButton("Break protection");
        swapButton = new JButton("Swap primary and secondary");
        infoLabel = new JLabel();
        actionArea = new BasePanel();
        this.owner = owner;
        initComponents();
    }

    private void initComponents()
    {
        // Component names give each button a stable name for lookup by name.
        protectButton.setName("protectButton");
        protectButton.setMnemonic('p');
        disprotectButton.setName("disprotectButton");
        disprotectButton.setMnemonic('b');
        swapButton.setName("swapButton");
        swapButton.setMnemonic('s');
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new GridBagLayout());
        // Button column: info label on row 0, protect and break-protection buttons side by side on
        // row 1, and the swap button spanning both columns on row 2.
        buttonPanel.add(infoLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 6, 12, 0), 0, 0));
        buttonPanel.add(protectButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 6, 0, 6), 0, 0));
        buttonPanel.add(disprotectButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        buttonPanel.add(swapButton, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 6, 6, 0), 0, 0));
        JPanel actionLayoutPanel = new JPanel();
        actionLayoutPanel.setLayout(new GridBagLayout());
        // The action area sits in its own panel so it can grow in both directions (weights 1.0).
        actionLayoutPanel.add(actionArea, new GridBagConstraints(0, 1, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 6, 6, 6), 0, 0));
        setLayout(new GridBagLayout());
        add(buttonPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 18), 0, 0));
        // The action side takes all extra width and height; the button column keeps its preferred
        // size with an 18-pixel gap on its right.
        add(actionLayoutPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        disprotectButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                // The anonymous listener reaches the dialog through the static getOwner accessor.
                ProtectionDialog.breakProtection(ProtectionPanel.getOwner(ProtectionPanel.this));
            }
        }
);
        protectButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                ProtectionDialog.protect(ProtectionPanel.getOwner(ProtectionPanel.this));
            }
        }
);
        swapButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                ProtectionDialog.swapComponents(ProtectionPanel.getOwner(ProtectionPanel.this));
            }
        }
);
    }

    public void hidePanel()
    {
        setVisible(false);
    }

    public void showSelection(ProtectableComponent component, boolean canBreak, boolean canProtect)
    {
        setVisible(true);
        // Also shows the panel and sets its titled border on each call.
        setBorder(BorderFactory.createTitledBorder("Selected Component"));
        infoLabel.setText(component.getDisplayName());
        infoLabel.setIcon(component.getKind().getSmallIcon());
        disprotectButton.setEnabled(canBreak);
        protectButton.setEnabled(canProtect);
        swapButton.setEnabled(canBreak);
        actionArea.setEnabled(canBreak);
        infoLabel.setEnabled(true);
        // EAST_WEST components get a swap label naming east and west; every other kind gets the
        // default text.
        if(component.getKind() == ComponentType.EAST_WEST)
            swapButton.setText("Swap east and west");
        else
            swapButton.setText("Swap primary and secondary");
    }

    public void setActions(ActionList actionList)
    {
        // Old contents are removed before adding the new list; repaint and revalidate make Swing
        // lay out the changed area again.
        actionArea.removeAll();
        actionArea.setLayout(new GridBagLayout());
        actionArea.add(actionList.getComponent(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        actionArea.repaint();
        actionArea.revalidate();
    }

    public static ProtectionDialog getOwner(ProtectionPanel panel)
    {
        return panel.owner;
    }

    private JButton protectButton;
    private JButton disprotectButton;
    private JButton swapButton;
    private JLabel infoLabel;
    private BasePanel actionArea;
    private final ProtectionDialog owner;
}
