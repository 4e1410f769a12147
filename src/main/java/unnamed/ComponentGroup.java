package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;

/**
 * The groups that component types and slot positions belong to. A group made with the public
 * constructor is instead a group of Swing components: each member is enabled only while the group
 * is available (the unit supports it), the group is enabled and the member itself is enabled.
 */
public class ComponentGroup {

    public static final ComponentGroup CONTROL = new ComponentGroup("Control");

    public static final ComponentGroup ACCESS = new ComponentGroup("Access");

    public static final ComponentGroup OUTDOOR = new ComponentGroup("Outdoor");

    public static final ComponentGroup COOLING = new ComponentGroup("Cooling");

    /** Slot positions that are not shown. */
    public static final ComponentGroup HIDDEN = new ComponentGroup("Hidden");

    /** Slot positions whose plug-in can not be detected. */
    public static final ComponentGroup UNDETECTED = new ComponentGroup("Undetected");

    private String name;

    /** Each member component, mapped to its own enabled flag. */
    private final Map members = new HashMap();

    private boolean available = true;

    private boolean enabled = true;

    private ComponentGroup(String name) {
        this.name = name;
    }

    public ComponentGroup() {
    }

    public void add(JComponent component) {
        members.put(component, Boolean.TRUE);
        update(component);
    }

    public void setAvailable(boolean available) {
        this.available = available;
        updateAll();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateAll();
    }

    public void setEnabled(JComponent component, boolean enabled) {
        members.put(component, Boolean.valueOf(enabled));
        update(component);
    }

    public void clear() {
        members.clear();
    }

    private void updateAll() {
        for (Iterator i = members.keySet().iterator(); i.hasNext();) {
            update((JComponent) i.next());
        }
    }

    private void update(JComponent component) {
        component.setEnabled(available && enabled && ((Boolean) members.get(component)).booleanValue());
    }

    public String toString() {
        return name;
    }
}
