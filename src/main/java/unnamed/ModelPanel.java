package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * A panel that shows models of a ModelRegistry. A subclass names the models it needs in
 * getDependencies, takes them from the registry in bindModels and then calls registerModels.
 * Each model is shown through onModelChanged with a null event when it is registered and when the
 * panel is activated, and while the panel is active each event of the model reaches
 * onModelChanged.
 */
public abstract class ModelPanel extends JPanel {

  private final List models = new ArrayList();

  /** The listener of each model, at the same index as the model. */
  private final List listeners = new ArrayList();

  private boolean panelEnabled = true;

  public abstract ModelKey[] getDependencies();

  public abstract void bindModels(ModelRegistry registry);

  public abstract void onModelChanged(Model model, ChangeEvent event);

  /**
   * Takes the models named by getDependencies from the registry and shows them.
   *
   * @param registry the model registry
   */
  protected void registerModels(ModelRegistry registry) {
    ModelKey[] keys = getDependencies();
    for (int i = 0; i < keys.length; i++) {
      final Model model = registry.get(keys[i]);
      models.add(model);
      listeners.add(new ModelListener() {
        public void onEventReceived(EventArgs event) {
          onModelChanged(model, event instanceof ChangeEvent ? (ChangeEvent) event : null);
        }
      });
    }
    showModels();
  }

  /**
   * Called when the panel as a whole is enabled or disabled.
   *
   * @param enabled whether the panel has been enabled
   */
  public void onEnabledChanged(boolean enabled) {
    panelEnabled = enabled;
  }

  public boolean isPanelEnabled() {
    return panelEnabled;
  }

  /**
   * Listens to the registered models and shows them.
   */
  public void activate() {
    for (int i = 0; i < models.size(); i++) {
      ((Model) models.get(i)).addListener((ModelListener) listeners.get(i));
    }
    showModels();
  }

  /**
   * Stops listening to the registered models.
   */
  public void deactivate() {
    for (int i = 0; i < models.size(); i++) {
      ((Model) models.get(i)).removeListener((ModelListener) listeners.get(i));
    }
  }

  /**
   * Stops listening to the registered models and lets go of them.
   */
  public void dispose() {
    deactivate();
    models.clear();
    listeners.clear();
  }

  private void showModels() {
    for (int i = 0; i < models.size(); i++) {
      onModelChanged((Model) models.get(i), null);
    }
  }
}
