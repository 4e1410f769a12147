/*
 * Lets the user turn unit protection on or off and pick this unit's role and the protection type.
 * It also hosts a diagnostic delegate, which is shown only while protection is on. bindModels
 * takes a ProtectionModel and a DiagnosticModel from the registry; each onModelChanged updates
 * availability, rebuilds the controls from the protection model when that model is the source, and
 * forwards the event to the delegate. User actions flow through one ProtectionListener into the
 * protection model by way of static accessors. Action listeners are detached while the panel
 * writes model state into the controls and re-attached afterwards, and are added and removed as
 * the panel is activated and deactivated.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The {@code UnitProtectionPanel} lets the user manage activity related to
 * the protection channel of the unit. Activity in this section includes
 * role assignment, enabling/disabling, and diagnostics.
 *
 * Diagnostic activity is delegated to a {@code DiagnosticPanel}.
 */
public class UnitProtectionPanel extends ModelPanel {
  /**
   * Key for the protection model; bindModels casts its registry entry to ProtectionModel.
   */
  private static final ModelKey protectionKey =
                          new ModelKey(EditorKind.PROTECTION, ModelKind.SINGLE);

  /**
   * Key for the diagnostics model, which is passed on to diagnosticDelegate rather than kept here.
   */
  private static final ModelKey diagnosticKey = new ModelKey(EditorKind.DIAGNOSTICS, ModelKind.SINGLE);

  /**
   * Null until bindModels, which is why dispose checks it; updateEnabledState and
   * refreshProtectionState require it to be set.
   */
  private ProtectionModel protectionModel = null;

  /**
   * Not in componentGroup, so updateDiagnosticsEnabled sets its enabled state separately.
   */
  private DiagnosticPanel diagnosticDelegate = new DiagnosticPanel();

  private final ComponentGroup componentGroup = new ComponentGroup();
  private final JLabel infoLabel = new JLabel();

  private final JCheckBox enableProtectionBox = new JCheckBox();

  private final JLabel thisUnitLabel = new JLabel();
  private final JTextField thisIpField = new JTextField();
  private final JComboBox thisUnitCombo = new JComboBox();

  private final JLabel partnerUnitLabel = new JLabel();
  private final JTextField partnerIpField = new JTextField();
  private final JTextField partnerUnitField = new JTextField();

  private final JLabel protectionTypeLabel = new JLabel();
  private final JComboBox protectionTypeCombo = new JComboBox();

  /**
   * One instance is registered on the check box, both combos and the partner field, so
   * removeActionListener can find and detach it again.
   */
  private final ProtectionListener listener = new ProtectionListener();
  private final ModelChangeListener modelListener = new ModelChangeListener();

  /**
   * Created in buildLayout; refreshProtectionState toggles their visibility.
   */
  private JPanel diagnosticPanel;
  private JPanel protectionPanel;


  public UnitProtectionPanel() {
    buildLayout();
  }

  /**
   * {@inheritDoc}
   *
   * @return the model keys
   */
  public ModelKey[] getDependencies() {
    // A fresh array on each call, listing both models the panel needs bound.
    return new ModelKey[] {protectionKey, diagnosticKey};
  }

  /**
   * {@inheritDoc}
   *
   * @param registry the model registry
   */
  public void bindModels(ModelRegistry registry) {
    setModels((ProtectionModel) registry.get(protectionKey), (DiagnosticModel) registry.get(diagnosticKey));
    registerModels(registry);
  }

  private void setModels(ProtectionModel protectionModel,
                         DiagnosticModel diagnosticModel) {
    // Only the protection model is checked; the diagnostic model goes to the delegate as given.
    Assertions.notNull(protectionModel);
    this.protectionModel = protectionModel;
    this.diagnosticDelegate.setModel(diagnosticModel);
  }

  /**
   * {@inheritDoc}
   *
   * @param model the model
   * @param event  the change event
   */
  public void onModelChanged(Model model, ChangeEvent event) {
    // Runs for every model before the source check, so availability tracks the protection model
    // even when the diagnostics model is the one that changed.
    updateEnabledState();

    if (model == protectionModel) {
      refreshProtectionState();
    }

    // The delegate receives every event, not only diagnostics ones, together with the panel's
    // enabled flag.
    this.diagnosticDelegate.onModelChanged(model, event, isPanelEnabled());
  }

  /**
   * Shows the diagnostic controls when protection is enabled, otherwise the
   * information label, sets the controls from the model, and re-attaches the listeners.
   */
  private void refreshProtectionState() {
    // When unsupported, visibility and control state are left as they were; updateEnabledState has
    // already marked the group unavailable.
    if (!protectionModel.isSupported()) {
      return;
    }

    boolean protectionEnabled = protectionModel.isProtectionEnabled();

    // The information label and the diagnostic panel are shown exclusively of each other. The
    // configuration panel holds the check box that turns protection on, so it stays shown.
    infoLabel.setVisible(!protectionEnabled);
    protectionPanel.setVisible(true);
    diagnosticPanel.setVisible(protectionEnabled);

    // Listeners come off before the controls are set, so these programmatic updates are not
    // handled as user actions and pushed back to the model.
    removeListeners();
    enableProtectionBox.setSelected(protectionEnabled);
    // Example: with protection off in the model, the box is cleared and the unit, IP and type
    // controls are disabled, while the box itself stays enabled so the user can turn protection
    // on.
    setControlsEnabled(protectionEnabled);
    updatePartnerUnitName();
    // Reads the box as just set above, so it must come after setSelected.
    updateDiagnosticsEnabled();
    // Re-registered on every refresh, removing first so the model does not hold the same listener
    // twice.
    protectionModel.removeListener(modelListener);
    protectionModel.addListener(modelListener);

    addListeners();
  }

  /**
   * Makes the components available only while the protection model is
   * supported.
   */
  private void updateEnabledState() {
    componentGroup.setAvailable(protectionModel.isSupported());
  }

  /**
   * Activates all of the listeners on this component.
   */
  public void activate() {
    // addListeners removes before adding, so this is harmless even if refreshProtectionState
    // already attached the listeners.
    addListeners();

    super.activate();
  }

  /**
   * Removes all of the listeners on this component.
   */
  public void deactivate() {
    removeListeners();

    super.deactivate();
  }

  /**
   * {@inheritDoc}
   *
   * @param enabled whether the component has been enabled
   */
  public void onEnabledChanged(boolean enabled) {
    super.onEnabledChanged(enabled);

    // Applies to every grouped control; the delegate is not in the group, so
    // updateDiagnosticsEnabled handles it.
    componentGroup.setEnabled(enabled);

    updateDiagnosticsEnabled();
  }

  /**
   * {@inheritDoc}
   */
  public void dispose() {
    componentGroup.clear();

    // bindModels may never have run, leaving the model null.
    if (protectionModel != null) {
      protectionModel.removeListener(modelListener);
    }

    diagnosticDelegate.deactivate();

    super.dispose();
  }

  /**
   * Adds all of the listeners on this component.
   */
  private void addListeners() {
    // Removing first makes repeated calls harmless; Swing would otherwise keep duplicate
    // registrations and deliver each action more than once.
    removeListeners();

    enableProtectionBox.addActionListener(listener);
    thisUnitCombo.addActionListener(listener);
    partnerUnitField.addActionListener(listener);
    protectionTypeCombo.addActionListener(listener);
  }

  /**
   * Removes all of the listeners on this component.
   */
  private void removeListeners() {
    enableProtectionBox.removeActionListener(listener);
    thisUnitCombo.removeActionListener(listener);
    partnerUnitField.removeActionListener(listener);
    protectionTypeCombo.removeActionListener(listener);
  }

  /**
   * Builds and lays out all of the components on this panel.
   */
  private void buildLayout() {
    // Components included in the component group
    componentGroup.add(infoLabel);
    componentGroup.add(enableProtectionBox);
    componentGroup.add(thisUnitCombo);
    componentGroup.add(partnerUnitField);
    componentGroup.add(protectionTypeLabel);
    componentGroup.add(protectionTypeCombo);
    componentGroup.add(thisUnitLabel);
    componentGroup.add(thisIpField);
    componentGroup.add(partnerUnitLabel);
    componentGroup.add(partnerIpField);
    // Starts unavailable until updateEnabledState sees a supported model.
    componentGroup.setAvailable(false);

    infoLabel.setIcon(IconLoader.load(this, "information24.gif"));
    infoLabel.setText("Unit protection is not available.");

    enableProtectionBox.setText("Enable Unit Protection");
    enableProtectionBox.setMnemonic('n');
    enableProtectionBox.setBorder(BorderFactory.createEmptyBorder(2,0,2,2));
    enableProtectionBox.setName("enableProtectionCheck");

    // These role strings are the same literals that isPrimarySelection compares against and
    // updatePartnerUnitName writes.
    thisUnitCombo.setModel(new DefaultComboBoxModel(new Object [] {"Primary Unit", "Secondary Unit"}));
    thisUnitCombo.setName("thisUnitCombo");
    thisUnitCombo.setFont(FontFactory.defaultFont());

    // Read-only: it only mirrors the role opposite to thisUnitCombo.
    partnerUnitField.setName("partnerUnitCombo");
    partnerUnitField.setEditable(false);
    partnerUnitField.setMargin(new Insets(2,2,2,0));

    thisUnitLabel.setText("This Unit:");
    thisUnitLabel.setDisplayedMnemonic('U');
    thisUnitLabel.setLabelFor(thisUnitCombo);

    thisIpField.setColumns(10);
    thisIpField.setEditable(false);
    thisIpField.setName("thisIpAddressField");
    thisIpField.setToolTipText("This Unit IP address is set on the Networking Configuration screen");

    partnerUnitLabel.setText("Partner Unit:");
    partnerUnitLabel.setDisplayedMnemonic('A');
    partnerUnitLabel.setLabelFor(partnerIpField);

    partnerIpField.setColumns(10);
    partnerIpField.setEditable(false);
    partnerIpField.setName("partnerIpAddressField");
    partnerIpField.setToolTipText("The Partner Unit IP address will be automatically set when the protection cable is connected");

    protectionTypeLabel.setText("Protection Type:");
    protectionTypeLabel.setDisplayedMnemonic('P');
    protectionTypeLabel.setLabelFor(protectionTypeCombo);

    // Holds ProtectionType values, which the listener casts the selected item back to.
    protectionTypeCombo.setModel(new DefaultComboBoxModel(new Object [] {ProtectionType.PRIMARY, ProtectionType.SECONDARY}));
    protectionTypeCombo.setName("protectionTypeCombo");
    protectionTypeCombo.setFont(FontFactory.defaultFont());

    diagnosticDelegate.setName("protectionDelegate");

    this.protectionPanel = new JPanel();
    protectionPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Protection Configuration"),
                      BorderFactory.createEmptyBorder(12, 12, 12, 12)));
    protectionPanel.setLayout(new GridBagLayout());
    // The check box spans two columns on row 0 and row 1 is empty. Rows 2 to 4 pair a label with
    // an IP field and a role control, with the type combo spanning columns 1 and 2.
    protectionPanel.add(enableProtectionBox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    protectionPanel.add(thisUnitLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
    protectionPanel.add(thisIpField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 6, 6), 0, 0));
    protectionPanel.add(thisUnitCombo, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
    protectionPanel.add(partnerUnitLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
    protectionPanel.add(partnerIpField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 6, 6), 0, 0));
    protectionPanel.add(partnerUnitField, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 6, 0), 0, 0));
    protectionPanel.add(protectionTypeLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
    protectionPanel.add(protectionTypeCombo, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 0), 0, 0));
    // The weighted spacer at a far cell takes the spare space so the rows stay packed at the top
    // left; diagnosticPanel and the outer layout use the same pattern.
    protectionPanel.add(new Spacer(), new GridBagConstraints(99, 99, 2, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.diagnosticPanel = new JPanel();
    diagnosticPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("Diagnostic Controls"),
                      BorderFactory.createEmptyBorder(12, 12, 12, 12)));
    diagnosticPanel.setLayout(new GridBagLayout());
    diagnosticPanel.add(diagnosticDelegate, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 6, 12), 0, 0));
    diagnosticPanel.add(new Spacer(), new GridBagConstraints(50, 50, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

    this.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    this.setLayout(new GridBagLayout());
    this.add(infoLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
    this.add(protectionPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
    // The info label, configuration and diagnostics stack in rows 0 to 2 of the outer grid.
    this.add(diagnosticPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    this.add(new Spacer(), new GridBagConstraints(100, 100, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
  }

  /**
   * Ensures the partner unit field shows the role opposite to the
   * current selection for this unit.
   */
  private void updatePartnerUnitName() {
    // Example: "Primary Unit" selected gives "Secondary Unit"; "Secondary Unit" or no selection at
    // all gives "Primary Unit".
    if (isPrimarySelection(thisUnitCombo.getSelectedItem())) {
      partnerUnitField.setText("Secondary Unit");
    } else {
      partnerUnitField.setText("Primary Unit");
    }
  }

  /**
   * Returns true if the selected item is the primary unit.
   *
   * @param selected Unit selection
   * @return true if the selected item is the primary unit.
   */
  private boolean isPrimarySelection(Object selected) {
    return (selected == "Primary Unit");
  }

  /**
   * Enables or disables all controls based on whether protection
   * is currently enabled.
   *
   * @param enable true to enable, false to disable
   */
  private void setControlsEnabled(boolean enable) {
    // The enable check box is not in this list, so it stays usable while the controls it governs
    // are switched off.
    componentGroup.setEnabled(thisUnitLabel, enable);
    componentGroup.setEnabled(thisIpField, enable);
    componentGroup.setEnabled(thisUnitCombo, enable);

    componentGroup.setEnabled(partnerUnitLabel, enable);
    componentGroup.setEnabled(partnerIpField, enable);
    componentGroup.setEnabled(partnerUnitField, enable);

    componentGroup.setEnabled(protectionTypeLabel, enable);
    componentGroup.setEnabled(protectionTypeCombo, enable);
  }

  private void updateDiagnosticsEnabled() {
    // Example: with the box selected but the panel disabled, the delegate stays disabled; both
    // conditions must hold.
    diagnosticDelegate.setEnabled(enableProtectionBox.isSelected() && isPanelEnabled());
  }

  /**
   * Pushes the current unit selection to the model.
   */
  private void pushUnitSelection() {
    // Sends true for "Primary Unit" and false for any other selection.
    protectionModel.setPrimary(isPrimarySelection(thisUnitCombo.getSelectedItem()));
  }

//------------------------------------------------------------------------------

  // Static accessors used by the listener classes.

  public static JComboBox getThisUnitCombo(UnitProtectionPanel panel) {
    // Returns the live component so the listener can compare event sources by identity.
    return panel.thisUnitCombo;
  }

  public static void refreshPartnerUnit(UnitProtectionPanel panel) {
    panel.updatePartnerUnitName();
  }

  public static void pushUnitSelectionFrom(UnitProtectionPanel panel) {
    panel.pushUnitSelection();
  }

  public static JCheckBox getEnableCheckBox(UnitProtectionPanel panel) {
    return panel.enableProtectionBox;
  }

  public static void setControlsEnabledFrom(UnitProtectionPanel panel, boolean enable) {
    panel.setControlsEnabled(enable);
  }

  public static void updateDiagnosticsEnabledFrom(UnitProtectionPanel panel) {
    panel.updateDiagnosticsEnabled();
  }

  public static ProtectionModel getModel(UnitProtectionPanel panel) {
    // Null before bindModels has run.
    return panel.protectionModel;
  }

  public static JComboBox getProtectionTypeCombo(UnitProtectionPanel panel) {
    return panel.protectionTypeCombo;
  }

  public static ComponentGroup getComponentGroup(UnitProtectionPanel panel) {
    return panel.componentGroup;
  }

  public static JTextField getThisIpField(UnitProtectionPanel panel) {
    return panel.thisIpField;
  }

  public static JTextField getPartnerIpField(UnitProtectionPanel panel) {
    return panel.partnerIpField;
  }

//------------------------------------------------------------------------------

  /**
   * A private helper class that listens to model updates and also
   * {@code ActionEvent}s for this class' containing components.
   */
  private class ProtectionListener implements ActionListener, ModelListener {

    /**
     * {@inheritDoc}
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e) {

      // User selected a new value
      //
      if (e.getSource() == getThisUnitCombo(UnitProtectionPanel.this)) {
        // The partner text is updated before the selection is pushed, so the field already shows
        // the new opposite role when the model is told.
        refreshPartnerUnit(UnitProtectionPanel.this);
        pushUnitSelectionFrom(UnitProtectionPanel.this);
      }

      // User selected a protection check-box
      //
      else if (e.getSource() == getEnableCheckBox(UnitProtectionPanel.this)) {
        // The same selected state drives the controls here and then the delegate's enabled state.
        setControlsEnabledFrom(UnitProtectionPanel.this, getEnableCheckBox(UnitProtectionPanel.this).isSelected());
        updateDiagnosticsEnabledFrom(UnitProtectionPanel.this);

        // Turning protection on sends the current role to the model; turning it off calls disable
        // instead, so no role is pushed on that path.
        if (getEnableCheckBox(UnitProtectionPanel.this).isSelected()) {
          pushUnitSelectionFrom(UnitProtectionPanel.this);
        } else {
          getModel(UnitProtectionPanel.this).disable();
        }
      }

      // Protection Types
      //
      else if (e.getSource() == getProtectionTypeCombo(UnitProtectionPanel.this)) {
        // The cast holds because the combo model contains only ProtectionType values.
        getModel(UnitProtectionPanel.this).setProtectionType((ProtectionType) getProtectionTypeCombo(UnitProtectionPanel.this).getSelectedItem());
      }
    }

    /**
     * {@inheritDoc}
     *
     * @param event the event
     */
    public void onEventReceived(EventArgs event) {
    }
  }
}
