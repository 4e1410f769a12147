package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

/**
 * Base of the panels that show values of a ParameterSource. The panel listens to each value
 * under its keys that is an UpdateSource and hands each of their events to onEvent, which by
 * default hands it to onUpdate.
 */
public class Panel extends JPanel implements UpdateListener {

    private final List sources = new ArrayList();

    private OperationMode mode;

    /**
     * The keys of the values that applyParameters binds; none here.
     */
    public SurfaceKey[] getKeys() {
        return new SurfaceKey[0];
    }

    /**
     * Listens to the values under getKeys().
     */
    protected void applyParameters(ParameterSource params) {
        listenTo(params, getKeys());
    }

    /**
     * Listens to the values under the fields of a panel that implements PanelFields.
     */
    protected void bindSource(ParameterSource source) {
        listenTo(source, ((PanelFields) this).getFields());
    }

    private void listenTo(ParameterSource source, SurfaceKey[] keys) {
        mode = source.getMode();
        for (int i = 0; i < keys.length; i++) {
            Object value = source.get(keys[i]);
            if (value instanceof UpdateSource && !sources.contains(value)) {
                ((UpdateSource) value).addUpdateListener(this);
                sources.add(value);
            }
        }
    }

    public void onChange(UpdateEvent e) {
        onEvent((UpdateSource) e.getSource(), e);
    }

    public void onEvent(UpdateSource source, UpdateEvent event) {
        onUpdate(source, event);
    }

    public void onUpdate(UpdateSource source, UpdateEvent event) {
    }

    /**
     * The operation mode of the bound source, or null before binding.
     */
    public OperationMode getMode() {
        return mode;
    }

    /**
     * Called when the panel becomes the one shown or stops being it; the panel itself has
     * nothing to do then.
     */
    public void setActive(boolean active) {
    }

    public void setEnabledState(boolean enabled) {
        setEnabled(enabled);
    }

    /**
     * Stops listening to the bound values.
     */
    public void dispose() {
        for (int i = 0; i < sources.size(); i++) {
            ((UpdateSource) sources.get(i)).removeUpdateListener(this);
        }
        sources.clear();
    }
}
