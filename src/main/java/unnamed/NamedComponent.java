package unnamed;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.EventObject;
import java.util.List;

import javax.swing.ImageIcon;

/**
 * A named constant with an icon, loaded by file name next to the classes, and a description; or,
 * built from a name alone, a named component that listens to its sources and tells its own
 * listeners when it changes.
 */
public class NamedComponent implements EquipmentItem {

    protected String name;

    protected ImageIcon icon;

    private final String description;

    private final List sources = new ArrayList();

    private final ListenerDelegate updateListeners = new ListenerDelegate(UpdateListener.class, UpdateEvent.class) {
        public void notifyListener(EventListener l, EventObject e) {
            ((UpdateListener) l).onChange((UpdateEvent) e);
        }
    };

    protected NamedComponent(String name) {
        this.name = name;
        this.description = null;
    }

    protected NamedComponent(String name, String iconFileName, String description) {
        this.name = name;
        this.icon = IconLoader.load(this, iconFileName);
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public void addUpdateListener(UpdateListener l) {
        updateListeners.addListener(l);
    }

    /**
     * An event from a source is an update of this component too.
     */
    protected void addSource(UpdateSource source) {
        sources.add(source);
    }

    /**
     * Only for subclasses that are UpdateListeners: they get the source's events in onChange.
     */
    protected void listenTo(UpdateSource source) {
        source.addUpdateListener((UpdateListener) this);
    }

    public void onChange(UpdateEvent e) {
        if (sources.contains(e.getSource())) {
            fireUpdate();
        }
    }

    /**
     * Subclasses rebuild their content first; then the listeners are told.
     */
    public void refreshContent() {
        fireUpdate();
    }

    protected void fireUpdate() {
        updateListeners.fireEvent(new UpdateEvent(this));
    }

    public String toString() {
        return name;
    }
}
