package unnamed;

/**
 * The second part of a SurfaceKey: whose value it names.
 */
public final class PanelKeys {

    public static final String MODEL = "model";

    public static final String PRIMARY = "primary";

    public static final String SECONDARY = "secondary";

    public static final String WARN = "warn";

    public static final String PROTECTION = "protection";

    private PanelKeys() {
    }
}
