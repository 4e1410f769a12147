package unnamed;

/**
 * The first part of a SurfaceKey: what kind of value it names.
 */
public final class PanelIds {

    public static final String DETAIL = "detail";

    public static final String PAIR = "pair";

    public static final String STATUS = "status";

    public static final String LOW = "low";

    public static final String FLAG = "flag";

    public static final String PROTECTION = "protection";

    private PanelIds() {
    }
}
