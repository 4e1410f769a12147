/*
 * Drives the log preferences panel and the unit protection panel against FakeModel instances that
 * a map-backed ModelRegistry hands out. Each panel is bound to the registry, then activated, and
 * the protection panel is also enabled; the tests then click its controls or fire model events and
 * read back component state and the calls the fakes recorded. Modal confirmation and error dialogs
 * are opened on the event thread and found through Window.getWindows by dialogAfter, then closed
 * by click. Preferences is static and partly stored in the java.util.prefs user node, so it is
 * reset after every test.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.ComponentLookup.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ModelPanelsTest {

  /** One double for the log, protection and diagnostic models; it records the calls made. */
  static class FakeModel implements Refreshable, ProtectionModel, DiagnosticModel {
    /**
     * Panels read these flags on each model event, so a test changes a flag and then calls fire to
     * make a panel pick up the new state.
     */
    boolean supported = true, protectionEnabled, running;
    /**
     * Kept so tests can count how many panels are registered.
     */
    final List listeners = new ArrayList();
    final List calls = new ArrayList();
    public boolean isSupported() { return supported; }
    public void addListener(ModelListener l) { listeners.add(l); }
    public void removeListener(ModelListener l) { listeners.remove(l); }
    public String getId() { return "model"; }
    public void addEventListener(EventHandler h) { }
    public void removeEventListener(EventHandler h) { }
    public void refresh() { calls.add("refresh"); }
    public boolean isProtectionEnabled() { return protectionEnabled; }
    public void setPrimary(boolean primary) { calls.add("primary " + primary); }
    public void disable() { calls.add("disable"); }
    public void setProtectionType(ProtectionType type) { calls.add("type " + type); }
    public boolean isRunning() { return running; }
    public void start() { calls.add("start"); }
    public void stop() { calls.add("stop"); }
    /**
     * Delivers the event to each listener in the order they were added; tests pass null when only
     * a reload is needed.
     */
    void fire(ChangeEvent e) {
      for (int i = 0; i < listeners.size(); i++) ((ModelListener) listeners.get(i)).onEventReceived(e);
    }
  }

  /**
   * Separate fakes so calls made on one model can be told apart from calls on another.
   */
  private final FakeModel log = new FakeModel(), prot = new FakeModel(), diag = new FakeModel();
  private final Map models = new HashMap();
  /**
   * Returns null for any key not in the map, which is how missing models are simulated.
   */
  private final ModelRegistry registry = new ModelRegistry() {
    public Model get(ModelKey key) { return (Model) models.get(key); }
  };
  @Before public void setUp() {
    // Lookups use fresh ModelKey instances, so they match the map entries only through equals and
    // hashCode.
    models.put(new ModelKey(EditorKind.LOG, ModelKind.LIST), log);
    models.put(new ModelKey(EditorKind.PROTECTION, ModelKind.SINGLE), prot);
    models.put(new ModelKey(EditorKind.DIAGNOSTICS, ModelKind.SINGLE), diag);
  }

  @After public void tearDown() {
    // Check boxes write preferences, some into the user preference node, so each test starts again
    // from the defaults.
    Preferences.reset();
  }

  /** Runs the action on the event thread; returns the modal dialog it shows, or null. */
  static JDialog dialogAfter(Runnable action) throws Exception {
    // invokeLater, because the action may block inside a modal dialog.
    SwingUtilities.invokeLater(action);
    // The empty task queues behind the action; if the action opened a modal dialog, that dialog's
    // own event loop runs it, so this returns once the dialog is up.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
    Window[] all = Window.getWindows();
    // Returns the first showing dialog found, which assumes no other dialog is open.
    for (int i = 0; i < all.length; i++) if (all[i] instanceof JDialog && all[i].isShowing()) return (JDialog) all[i];
    return null;
  }

  static void click(final JDialog dialog, String button) throws Exception {
    final JButton b = (JButton) find(dialog, button, null);
    SwingUtilities.invokeAndWait(new Runnable() { public void run() { b.doClick(); } });
    // A second round trip lets whatever the click queued, such as closing the dialog, run before
    // the test goes on.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
  }

  /**
   * Binds before activating, because activation registers the panel on the log model that binding
   * looked up.
   */
  private LogPreferencesPanel logPanel() {
    LogPreferencesPanel p = new LogPreferencesPanel();
    p.bindModels(registry);
    p.activate();
    return p;
  }

  @Test public void checkBoxWritesItsPreferenceAndEachChangeReloadsTheBoxes() {
    LogPreferencesPanel p = new LogPreferencesPanel();
    ((JCheckBox) find(p, "Diagnostic safety timers default to the last setting used", null)).doClick();
    // The box updates both the in-memory value and the stored key timersLastSetting.
    assertTrue(Preferences.get(PreferenceKey.TIMERS_LAST_SETTING));
    assertTrue(java.util.prefs.Preferences.userNodeForPackage(Preferences.class).getBoolean("timersLastSetting", false));
    Preferences.set(PreferenceKey.IGNORE_CLOSE, true);
    // A change made through Preferences reloads the boxes, so this box now shows checked.
    assertTrue(((JCheckBox) find(p, "Ignore close confirmations", null)).isSelected());
  }

  @Test public void resetPreferencesRestoresTheDefaults() {
    LogPreferencesPanel p = new LogPreferencesPanel();
    JCheckBox hide = (JCheckBox) find(p, "Hide configuration correction and warning messages (for this session only)", null);
    hide.doClick();
    // The hide option lasts only for the session, so nothing is stored under hideWarnings.
    assertNull(java.util.prefs.Preferences.userNodeForPackage(Preferences.class).get("hideWarnings", null));
    Preferences.set(PreferenceKey.IGNORE_CLOSE, true);
    ((JButton) find(p, "Reset Preferences", null)).doClick();
    assertFalse(hide.isSelected());
    assertFalse(Preferences.get(PreferenceKey.IGNORE_CLOSE));
    // Reset clears the check box and the in-memory value and removes the stored key.
    assertNull(java.util.prefs.Preferences.userNodeForPackage(Preferences.class).get("ignoreCloseConfirmations", null));
  }

  @Test public void clearAsksFirstAndRefreshesOnlyOnYes() throws Exception {
    LogPreferencesPanel p = logPanel();
    final JButton clear = (JButton) find(p, "Clear Event Log and Link History.", null);
    assertFalse(clear.isEnabled());
    Runnable press = new Runnable() {
      // The button is disabled, so doClick would do nothing; its listener is called directly
      // instead.
      public void run() { clear.getActionListeners()[0].actionPerformed(new ActionEvent(clear, 0, "")); }
    };
    click(dialogAfter(press), "No");
    // Answering No leaves the model untouched.
    assertTrue(log.calls.isEmpty());
    click(dialogAfter(press), "Yes");
    assertEquals("[refresh]", log.calls.toString());
  }

  @Test public void onlyAFailedCommitShowsTheFailureMessage() throws Exception {
    logPanel();
    // A ChangeEvent whose CommitCompletion is false makes the panel show the failure dialog.
    JDialog d = dialogAfter(commit(false));
    assertNotNull(find(d, "Clearing the event log and history was not successfull.", null));
    click(d, "OK");
    // A successful commit opens no dialog at all.
    assertNull(dialogAfter(commit(true)));
  }

  private Runnable commit(final boolean result) {
    return new Runnable() {
      public void run() {
        ChangeEvent e = new ChangeEvent(log, "log");
        // The panel reads the result from this property, as a Boolean.
        e.setProperty("CommitCompletion", Boolean.valueOf(result));
        log.fire(e);
      }
    };
  }

  @Test public void bindModelsTakesTheLogModelAndListensOnlyWhileActive() {
    LogPreferencesPanel p = logPanel();
    // Activation adds exactly one listener and deactivation removes it again.
    assertEquals(1, log.listeners.size());
    p.deactivate();
    assertEquals(0, log.listeners.size());
    models.clear();
    try {
      // With no log model in the registry, binding throws IllegalArgumentException instead of
      // holding a null model.
      new LogPreferencesPanel().bindModels(registry);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  private UnitProtectionPanel protectionPanel(boolean supported, boolean enabled) {
    prot.supported = supported;
    prot.protectionEnabled = enabled;
    UnitProtectionPanel p = new UnitProtectionPanel();
    p.bindModels(registry);
    p.activate();
    // Also enables the panel, which the diagnostics controls need.
    p.onEnabledChanged(true);
    return p;
  }

  @Test public void unsupportedProtectionKeepsEverythingUnavailable() {
    UnitProtectionPanel p = protectionPanel(false, true);
    String[] names = {"enableProtectionCheck", "thisUnitCombo", "protectionTypeCombo"};
    // While protection is unsupported, the check box and both combos stay disabled even though
    // protection is on.
    for (int i = 0; i < names.length; i++) assertFalse(names[i], find(p, names[i], null).isEnabled());
    prot.supported = true;
    // Any event makes the panel read the model again.
    prot.fire(null);
    assertTrue(find(p, "thisUnitCombo", null).isEnabled());
  }

  @Test public void enabledProtectionShowsConfigurationAndDiagnosticsAndHidesTheInformation() {
    UnitProtectionPanel p = protectionPanel(true, true);
    Component info = find(p, "Unit protection is not available.", null);
    // The notice that protection is unavailable is hidden while protection is on.
    assertFalse(info.isVisible());
    assertTrue(find(p, "thisUnitCombo", null).getParent().isVisible());
    assertTrue(find(p, "protectionDelegate", null).getParent().isVisible());
    prot.protectionEnabled = false;
    prot.fire(null);
    assertTrue(info.isVisible());
    // Turning protection off shows the notice and hides the diagnostics.
    assertFalse(find(p, "protectionDelegate", null).getParent().isVisible());
    // The check box that turns protection on again stays shown.
    assertTrue(find(p, "enableProtectionCheck", null).getParent().isVisible());
  }

  @Test public void theControlsShowTheModelsProtectionState() {
    UnitProtectionPanel p = protectionPanel(true, false);
    JCheckBox box = (JCheckBox) find(p, "enableProtectionCheck", null);
    assertFalse(box.isSelected());
    assertFalse(find(p, "thisUnitCombo", null).isEnabled());
    // The partner field shows the role not chosen: with this unit at index 0 the partner is
    // Secondary Unit.
    assertEquals("Secondary Unit", ((JTextField) find(p, "partnerUnitCombo", null)).getText());
    prot.protectionEnabled = true;
    prot.fire(null);
    assertTrue(box.isSelected());
    // The check box and the combo follow the model on every event, not only at bind time.
    assertTrue(find(p, "thisUnitCombo", null).isEnabled());
  }

  @Test public void choosingThisUnitShowsTheOtherRoleAsPartnerAndPushesIt() {
    UnitProtectionPanel p = protectionPanel(true, true);
    JComboBox unit = (JComboBox) find(p, "thisUnitCombo", null);
    unit.setSelectedIndex(1);
    assertEquals("Primary Unit", ((JTextField) find(p, "partnerUnitCombo", null)).getText());
    unit.setSelectedIndex(0);
    assertEquals("Secondary Unit", ((JTextField) find(p, "partnerUnitCombo", null)).getText());
    // Index 1 pushes setPrimary(false) and index 0 pushes setPrimary(true), each once.
    assertEquals("[primary false, primary true]", prot.calls.toString());
  }

  @Test public void checkBoxEnablesControlsAndPushesTheRoleOrDisablesProtection() {
    UnitProtectionPanel p = protectionPanel(true, true);
    JCheckBox box = (JCheckBox) find(p, "enableProtectionCheck", null);
    box.doClick();
    assertFalse(find(p, "thisUnitCombo", null).isEnabled());
    assertFalse(find(p, "protectionDelegate", null).isEnabled());
    // Unchecking calls disable and turns the controls off, but the box itself stays enabled so
    // protection can be turned on again.
    assertTrue(box.isEnabled());
    box.doClick();
    assertTrue(find(p, "protectionTypeCombo", null).isEnabled());
    assertTrue(find(p, "protectionDelegate", null).isEnabled());
    // Checking again pushes the current role: index 0 means primary, hence primary true.
    assertEquals("[disable, primary true]", prot.calls.toString());
  }

  @Test public void typeComboSetsTheProtectionType() {
    UnitProtectionPanel p = protectionPanel(true, true);
    ((JComboBox) find(p, "protectionTypeCombo", null)).setSelectedIndex(1);
    // Index 1 of the type combo sets the type that prints as Secondary.
    assertEquals("[type Secondary]", prot.calls.toString());
  }

  @Test public void diagnosticsAreEnabledOnlyWhileCheckedAndThePanelIsEnabled() {
    UnitProtectionPanel p = protectionPanel(true, true);
    JComponent delegate = (JComponent) find(p, "protectionDelegate", null);
    assertTrue(find(delegate, "startDiagnosticsButton", null).isEnabled());
    p.onEnabledChanged(false);
    // Disabling the panel turns off the start button and the unit combo as well.
    assertFalse(find(delegate, "startDiagnosticsButton", null).isEnabled());
    assertFalse(find(p, "thisUnitCombo", null).isEnabled());
    p.onEnabledChanged(true);
    assertTrue(delegate.isEnabled());
    ((JCheckBox) find(p, "enableProtectionCheck", null)).doClick();
    // Unchecking protection disables the diagnostics even while the panel is enabled.
    assertFalse(delegate.isEnabled());
  }

  @Test public void bindModelsTakesBothModels() {
    diag.running = true;
    UnitProtectionPanel p = protectionPanel(true, true);
    // A running diagnostic model shows the running notice and the stop button.
    assertNotNull(find(p, "Diagnostics are running.", null));
    ((JButton) find(p, "stopDiagnosticsButton", null)).doClick();
    assertEquals("[stop]", diag.calls.toString());
    // Removing only the protection model is enough to make binding throw.
    models.remove(new ModelKey(EditorKind.PROTECTION, ModelKind.SINGLE));
    try {
      new UnitProtectionPanel().bindModels(registry);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }
}
