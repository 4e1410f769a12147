package unnamed;

/**
 * The groups that component types and slot positions belong to.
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

    private ComponentGroup(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
