package unnamed;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The named colours of the user interface.
 */
public final class Theme {

    private static final Map COLORS = new HashMap();

    static {
        COLORS.put("PrimaryTwo", new Color(153, 180, 209));
        COLORS.put("PrimaryThree", new Color(204, 219, 235));
    }

    private Theme() {
    }

    /**
     * Returns the named colour, or null for a name that is not a colour of the theme.
     */
    public static Color getColor(String name) {
        return (Color) COLORS.get(name);
    }
}
