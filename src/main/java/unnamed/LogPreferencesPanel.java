/*
 * Presents preference check boxes, a reset button and an event-log clear button, and keeps the
 * check boxes and the preference store in step in both directions. Clicks go through one shared
 * action listener to handleAction. It writes the matching preference, resets all of them, or,
 * after a confirmation, asks the bound log model to refresh. Any preference change, from here or
 * elsewhere, reloads every check box through the listener registered in the constructor. The log
 * model arrives through bindModels, and its change events drive the clear button's availability
 * and a warning when a clear reports failure.
 */
package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class LogPreferencesPanel extends ModelPanel {

  private final JCheckBox hideWarningsCheck = new JCheckBox();
  private final JCheckBox ignoreCloseCheck = new JCheckBox();
  private final JCheckBox timersCheck = new JCheckBox();
  private final JButton resetButton = new JButton();
  private final JButton clearLogButton = new JButton();

  private final ComponentGroup componentGroup = new ComponentGroup();

  /**
   * Set by bindModels and null until then, so refreshHistoryControls and the clear action both
   * depend on binding having happened first.
   */
  private Refreshable eventLogModel = null;
  private static final ModelKey logKey = new ModelKey(EditorKind.LOG, ModelKind.LIST);

  /**
   * The only key this panel declares, which is why onModelChanged treats any other model as
   * unexpected; getDependencies hands out this same array each time.
   */
  private static final ModelKey[] dependencies = {logKey};

  private NoteLabel warningNote = new NoteLabel();

  /**
   * Held so dispose can unregister the same instance it added; otherwise the preference store
   * would keep calling into a disposed panel.
   */
  private PreferenceListener preferenceListener;


  public LogPreferencesPanel() {
    buildLayout();
    // Runs before the listener is added so the boxes show stored values from the start.
    loadPreferences();

    Preferences.addListener(preferenceListener = new PreferenceListener() {
      public void onPreferenceChanged(PreferenceKey key) {
        // Reloads all three boxes whatever key changed; setSelected does not fire action events,
        // so this reload does not write the values back through handleAction.
        loadPreferences();
      }
    });
  }

  /**
   * Updates the availability of the history controls; clearing the
   * history is always disabled.
   */
  private void refreshHistoryControls() {
    // The group holds only clearLogButton, so its availability follows whether the log model is
    // supported, and the button stays disabled either way.
    componentGroup.setAvailable(eventLogModel.isSupported());
    componentGroup.setEnabled(clearLogButton, false);
    clearLogButton.setToolTipText("MIB OID not available.");
  }

  /**
   * {@inheritDoc}
   *
   * @param enabled whether the component has been enabled
   */
  public void onEnabledChanged(boolean enabled) {
    super.onEnabledChanged(enabled);

    componentGroup.setEnabled(enabled);
  }

  /**
   * {@inheritDoc}
   */
  public void dispose() {
    componentGroup.clear();
    Preferences.removeListener(preferenceListener);
  }

  /**
   * Builds and lays out all of the components on this panel.
   */
  private void buildLayout() {
    componentGroup.add(clearLogButton);
    // Kept unavailable until refreshHistoryControls sees a supported log model.
    componentGroup.setAvailable(false);

    // One listener serves all five controls; handleAction tells them apart by source identity.
    final ActionListener listener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          handleAction(e.getSource());
        }
      };

    clearLogButton.setText("Clear Event Log and Link History.");
    clearLogButton.setMnemonic('L');
    clearLogButton.addActionListener(listener);

    warningNote.setIcon(IconLoader.load(this, "warning24.gif"));
    warningNote.setMessage("Use this option with caution. This option will permanently clear the event log and link history.");
    warningNote.setFont(FontFactory.defaultFont());

    hideWarningsCheck.setText("Hide configuration correction and warning messages (for this session only)");
    hideWarningsCheck.setMnemonic('W');
    hideWarningsCheck.addActionListener(listener);

    ignoreCloseCheck.setText("Ignore close confirmations");
    ignoreCloseCheck.setMnemonic('M');
    ignoreCloseCheck.addActionListener(listener);

    timersCheck.setText("Diagnostic safety timers default to the last setting used");
    timersCheck.setMnemonic('S');
    timersCheck.addActionListener(listener);

    resetButton.setText("Reset Preferences");
    resetButton.setIcon(IconLoader.load(this, "warning14.gif"));
    resetButton.addActionListener(listener);

    final NoteLabel note = new NoteLabel();
    note.setIcon(IconLoader.load(this, "information24.gif"));
    note.setMessage("Preference settings enable you to customize the way that you use Portal. Changes are immediately saved to your computer for use in future Portal sessions.");
    note.setFont(FontFactory.defaultFont());

    setLayout(new GridBagLayout());
    setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
    add(note, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
    add(timersCheck, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    add(hideWarningsCheck, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    add(ignoreCloseCheck, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    add(resetButton, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 24, 0), 0, 0));
    add(clearLogButton, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 12, 0), 0, 0));
    add(warningNote, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 12, 0), 0, 0));
    // The weighted spacer at a far cell soaks up extra width and height so the rows stay packed at
    // the top left.
    add(new Spacer(), new GridBagConstraints(10, 10, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }

  private void loadPreferences() {
    hideWarningsCheck.setSelected(Preferences.get(PreferenceKey.HIDE_WARNINGS));
    ignoreCloseCheck.setSelected(Preferences.get(PreferenceKey.IGNORE_CLOSE));
    timersCheck.setSelected(Preferences.get(PreferenceKey.TIMERS_LAST_SETTING));
  }

  /**
   * Handles an action from one of the preference controls.
   *
   * @param source the source
   */
  private void handleAction(Object source) {
    // Each check box writes its own current state straight to the store, which then notifies the
    // listener that reloads all three boxes.
    if (source == hideWarningsCheck) {
      Preferences.set(PreferenceKey.HIDE_WARNINGS, hideWarningsCheck.isSelected());
    } else if (source == ignoreCloseCheck) {
      Preferences.set(PreferenceKey.IGNORE_CLOSE, ignoreCloseCheck.isSelected());
    } else if (source == timersCheck) {
      Preferences.set(PreferenceKey.TIMERS_LAST_SETTING, timersCheck.isSelected());
    } else if (source == resetButton) {
      Preferences.reset();
    } else if (source == clearLogButton

        && JOptionPane.showConfirmDialog
              (this, "This will permanently clear all event log entries and \nclear all history bins. Do want to continue?",
               "Remove all History",
               JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
      // Reached only when the source is clearLogButton and the user picks Yes; No or closing the
      // dialog does nothing. The outcome arrives later as a CommitCompletion value in
      // onModelChanged.
      eventLogModel.refresh();
    }
  }

//------------------------------------------------------------------------------
// ModelPanel Members
//------------------------------------------------------------------------------

  /**
   * {@inheritDoc}
   *
   * @return the model keys
   */
  public ModelKey[] getDependencies() {
    return dependencies;
  }

  /**
   * {@inheritDoc}
   *
   * @param registry the model registry
   */
  public void bindModels(ModelRegistry registry) {
    // The registry entry is cast to Refreshable and checked non-null by setModel before
    // registerModels runs.
    setModel((Refreshable) registry.get(logKey));
    registerModels(registry);
  }

  private void setModel(Refreshable eventLogModel) {
    Assertions.notNull(eventLogModel);
    this.eventLogModel = eventLogModel;
  }

  /**
   * {@inheritDoc}
   *
   * @param model the model
   * @param event  the change event
   */
  public void onModelChanged(Model model, ChangeEvent event) {
    refreshHistoryControls();

    if (model == eventLogModel) {
      if (event != null) {
        // A Boolean under this key reports how a commit finished; a null event or one without the
        // key only refreshes the controls.
        Boolean completion = (Boolean) event.get("CommitCompletion");

        if (completion != null) {
          showClearFailure(completion.booleanValue());
        }
      }

    } else {
      // Only logKey is declared as a dependency, so any other model reaching here trips the
      // assertion when assertions are enabled.
      assert false: "Unknown model";
    }
  }

  private void showClearFailure(boolean successful) {
    // Success stays silent; only a false completion opens a warning.
    if (!successful) {
      JOptionPane.showMessageDialog(this,
          "Clearing the event log and history was not successfull.",
          "", JOptionPane.WARNING_MESSAGE);
    }
  }

}
