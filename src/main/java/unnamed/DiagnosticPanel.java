package unnamed;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Starts and stops the diagnostics of a DiagnosticModel and shows whether they run. The buttons
 * can be used only while this panel is enabled, and it starts disabled until its owner enables it.
 */
public class DiagnosticPanel extends JPanel {

  private final JLabel statusLabel = new JLabel("Diagnostics are stopped.");
  private final JButton startButton = new JButton("Start Diagnostics");
  private final JButton stopButton = new JButton("Stop Diagnostics");

  private DiagnosticModel model = null;
  private boolean running = false;

  private final ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (e.getSource() == startButton) {
          model.start();
        } else {
          model.stop();
        }
      }
    };

  public DiagnosticPanel() {
    setLayout(new FlowLayout(FlowLayout.LEFT, 6, 0));
    startButton.setName("startDiagnosticsButton");
    stopButton.setName("stopDiagnosticsButton");
    startButton.addActionListener(listener);
    stopButton.addActionListener(listener);
    add(startButton);
    add(stopButton);
    add(statusLabel);
    setEnabled(false);
  }

  public void setModel(DiagnosticModel model) {
    this.model = model;
  }

  /**
   * Shows the state of the diagnostic model when it is the changed model.
   *
   * @param changed the changed model
   * @param event the change event, or null
   * @param enabled whether the owning panel is enabled
   */
  public void onModelChanged(Model changed, ChangeEvent event, boolean enabled) {
    if (changed == model) {
      running = model.isRunning();
      statusLabel.setText(running ? "Diagnostics are running." : "Diagnostics are stopped.");
    }
    updateButtons();
  }

  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    updateButtons();
  }

  /**
   * Stops listening to the buttons.
   */
  public void deactivate() {
    startButton.removeActionListener(listener);
    stopButton.removeActionListener(listener);
  }

  private void updateButtons() {
    startButton.setEnabled(isEnabled() && model != null && !running);
    stopButton.setEnabled(isEnabled() && model != null && running);
  }
}
