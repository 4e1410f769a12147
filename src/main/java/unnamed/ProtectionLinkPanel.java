/*
 * Lays out a Swing panel with two side-by-side field groups, a protected-link section, a transfer
 * info panel and two warnings, then fills them from a parameter source. bindFields must run before
 * onUpdate, because it stores linkStatus and the hasWarning flag that updates read. Each update
 * hands the event to both field delegates and to the protection delegate. It then recomputes
 * whether the loopback warning shows and rebuilds the status message line.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 * Displays the warning messages, both RACs and the protected link.
 */
public class ProtectionLinkPanel extends Panel implements PanelFields {

    private final JLabel warningLabel = new JLabel();
    private final WarningLabelPanel oduWarning = new WarningLabelPanel();

    /**
     * Each key pairs a panel ID with the primary side; the secondary keys below mirror them with
     * the same panel IDs.
     */
    private static final SurfaceKey PRIMARY_PAIR = new SurfaceKey(PanelIds.PAIR, PanelKeys.PRIMARY);
    private static final SurfaceKey PRIMARY_STATUS = new SurfaceKey(PanelIds.STATUS, PanelKeys.PRIMARY);
    private static final SurfaceKey PRIMARY_LOW = new SurfaceKey(PanelIds.LOW, PanelKeys.PRIMARY);
    private static final SurfaceKey PRIMARY_FLAG = new SurfaceKey(PanelIds.FLAG, PanelKeys.PRIMARY);

    private static final SurfaceKey SECONDARY_PAIR = new SurfaceKey(PanelIds.PAIR, PanelKeys.SECONDARY);
    private static final SurfaceKey SECONDARY_STATUS = new SurfaceKey(PanelIds.STATUS, PanelKeys.SECONDARY);
    private static final SurfaceKey SECONDARY_LOW = new SurfaceKey(PanelIds.LOW, PanelKeys.SECONDARY);
    private static final SurfaceKey SECONDARY_FLAG = new SurfaceKey(PanelIds.FLAG, PanelKeys.SECONDARY);

    private static final SurfaceKey WARN_FLAG = new SurfaceKey(PanelIds.FLAG, PanelKeys.WARN);
    private static final SurfaceKey WARN_TYPE = new SurfaceKey(PanelIds.PROTECTION, PanelKeys.PROTECTION);

    /**
     * Every key bindFields reads; getFields returns this shared static array itself, so a caller
     * that writes into it changes it for every instance.
     */
    private static final SurfaceKey[] ALL_FIELDS = {PRIMARY_PAIR, PRIMARY_LOW, PRIMARY_STATUS, PRIMARY_FLAG,
            SECONDARY_PAIR, SECONDARY_LOW, SECONDARY_STATUS, SECONDARY_FLAG, WARN_TYPE, WARN_FLAG};

    /**
     * Left and right columns of the grid; each is bound to one side's pair, loopback and status
     * fields and to one protection member.
     */
    private FieldDelegate primaryDelegate = new FieldDelegate(1);
    private FieldDelegate secondaryDelegate = new FieldDelegate(2);
    private ProtectionDelegate protectionDelegate = new ProtectionDelegate();

    /**
     * Computed only in applyFields from the two XPIC flags at binding time; later updates read it
     * but never recompute it.
     */
    private boolean hasWarning;
    /**
     * Null until bindFields runs; updateWarningText dereferences it on every update.
     */
    private PairReference linkStatus;

    public ProtectionLinkPanel() {
        buildLayout();
    }

    public SurfaceKey[] getFields() {
        return ALL_FIELDS;
    }

    public void bindFields(ParameterSource source) {
        // The casts fix the mapping: the LOW key supplies the loopback field, the STATUS key the
        // XPIC flag, the FLAG key the status reference, and WARN_FLAG the link status.
        applyFields((PairField) source.get(PRIMARY_PAIR),
                (StatusField) source.get(PRIMARY_LOW),
                (FlagField) source.get(PRIMARY_STATUS),
                (PairReference) source.get(PRIMARY_FLAG),
                (PairField) source.get(SECONDARY_PAIR),
                (StatusField) source.get(SECONDARY_LOW),
                (FlagField) source.get(SECONDARY_STATUS),
                (PairReference) source.get(SECONDARY_FLAG),
                (ProtectionData) source.get(WARN_TYPE),
                (PairReference) source.get(WARN_FLAG));

        bindSource(source);
    }

    private void applyFields(PairField primaryPair, StatusField primaryLoopback, FlagField primaryXpic, PairReference primaryStatus,
                             PairField secondaryPair, StatusField secondaryLoopback, FlagField secondaryXpic, PairReference secondaryStatus,
                             ProtectionData protection, PairReference linkStatus) {
        // All ten values are checked together before any delegate is bound or any field stored.
        Assertions.notNull(new Object[]{primaryPair, primaryLoopback, primaryXpic, primaryStatus, secondaryPair, secondaryLoopback, secondaryXpic, secondaryStatus, protection, linkStatus});
        this.linkStatus = linkStatus;
        hasWarning = primaryXpic.isSet() || secondaryXpic.isSet();

        primaryDelegate.bind(primaryPair, primaryLoopback, primaryStatus);
        // Member 0 of the protection data goes to the primary side and member 1 to the secondary
        // side.
        primaryDelegate.setProtectionMember(protection.getMember(0));

        secondaryDelegate.bind(secondaryPair, secondaryLoopback, secondaryStatus);
        secondaryDelegate.setProtectionMember(protection.getMember(1));

        protectionDelegate.bind(protection);
    }

    public void onUpdate(UpdateSource source,
                         UpdateEvent event) {
        primaryDelegate.update(source, event);
        secondaryDelegate.update(source, event);
        // Only the protection delegate also receives the panel's current mode.
        protectionDelegate.update(source, event, getMode());

        // The loopback warning shows only if an XPIC flag was set at binding and either side has
        // loopback selected.
        warningLabel.setVisible(hasWarning && (primaryDelegate.isLoopbackSelected() || secondaryDelegate.isLoopbackSelected()));
        updateWarningText();
    }

    /**
     * Needs bindFields to have run, since it reads linkStatus. Parts are joined with two spaces,
     * e.g. "Switched.  Plug-in information currently unavailable."; an empty message hides the
     * panel.
     */
    private void updateWarningText() {
        String message = "";
        String status = linkStatus.getStatusText();
        // A null status adds nothing, so with no status and one side unavailable the message is
        // just the plug-in sentence, with no leading spaces.
        if (status != null) {
            message = status + ".";
        }
        if (primaryDelegate.isInfoUnavailable() || secondaryDelegate.isInfoUnavailable()) {
            // The two-space separator is added only when a status sentence is already in the
            // message.
            if (!message.equals("")) {
                message += "  ";
            }
            message += "Plug-in information currently unavailable.";
        }
        oduWarning.setMessage(message);
        oduWarning.setVisible(message.length() > 0);
    }

    /**
     * Alarm events have no effect on this panel.
     */
    public void onAlarm(AlarmEvent e) {
    }

    public void dispose() {
        // The protection delegate is disposed before the base panel's own disposal.
        protectionDelegate.dispose();
        super.dispose();
    }

    /**
     * Grid rows: 0 the ODU warning across both columns, 1 primary and secondary side by side, 2
     * the protected link, 3 transfer info, the only cell with weight, so it takes spare space, and
     * 4 the loopback warning.
     */
    private void buildLayout() {
        primaryDelegate.setName("primaryDelegate");
        secondaryDelegate.setName("secondaryDelegate");

        protectionDelegate.setName("protectionDelegate");
        // A titled border wraps an empty border that pads the section by 6 pixels on top and 12 on
        // the other sides.
        protectionDelegate.setBorder(
                BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder("Protected Link"),
                        BorderFactory.createEmptyBorder(6, 12, 12, 12)));

        ImageIcon warningIcon = IconLoader.load(this, "warning24.gif");
        ImageIcon mismatchIcon = IconLoader.load(this, "prob_mismatch.png");

        warningLabel.setName("XpicWarningLabel");
        warningLabel.setIcon(warningIcon);
        warningLabel.setText("Applying the IF loopback will disable user traffic on the selected RAC and its co-located channel partner.");
        warningLabel.setFont(FontFactory.defaultFont());
        // Hidden until onUpdate decides whether the loopback warning applies.
        warningLabel.setVisible(false);

        oduWarning.setName("OduWarningLabel");
        oduWarning.setWarningIcon(mismatchIcon);
        // Hidden until updateWarningText produces a non-empty message.
        oduWarning.setVisible(false);

        setLayout(new GridBagLayout()); // Rac layout
        add(oduWarning, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
        add(primaryDelegate, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 12, 12), 0, 0));
        add(secondaryDelegate, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 12, 0), 0, 0));
        add(protectionDelegate, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        add(new TransferInfoPanel(), new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        add(warningLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 0), 0, 0));
    }

    /**
     * Passes the enabled state to every child built in buildLayout except the transfer info panel,
     * which this method does not reach directly.
     */
    public void setEnabledState(boolean enabled) {
        super.setEnabledState(enabled);

        primaryDelegate.setEnabled(enabled);
        secondaryDelegate.setEnabled(enabled);
        protectionDelegate.setEnabledState(enabled);

        warningLabel.setEnabled(enabled);
        oduWarning.setEnabled(enabled);
    }
}
