package unnamed;

import javax.swing.ImageIcon;

/**
 * A named constant with an icon, loaded by file name next to the classes, and a description.
 */
public class NamedComponent implements EquipmentItem {

    protected String name;

    protected ImageIcon icon;

    private final String description;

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

    public String toString() {
        return name;
    }
}
