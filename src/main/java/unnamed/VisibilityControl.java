package unnamed;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows its components while it is active and they are to be shown, and hides them otherwise.
 * It starts active and shown.
 */
public class VisibilityControl {

    private final List components = new ArrayList();

    private boolean active = true;

    private boolean shown = true;

    public void add(Component c) {
        components.add(c);
        c.setVisible(active && shown);
    }

    public void setActive(boolean active) {
        this.active = active;
        apply();
    }

    public void setShown(boolean shown) {
        this.shown = shown;
        apply();
    }

    private void apply() {
        for (int i = 0; i < components.size(); i++) {
            ((Component) components.get(i)).setVisible(active && shown);
        }
    }
}
