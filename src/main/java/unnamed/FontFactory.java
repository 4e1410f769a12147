/*
 * Hands out the application's fonts, all in the Dialog family, and the hand cursor for links. Each
 * font getter builds a new Font on every call, so each caller gets its own instance. Some getters
 * return equal fonts, such as getTitleFont, getIduFont and getValueFont.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Font;

/**
 * The fonts of the user interface, and the cursor shown over links.
 */
public final class FontFactory {

    public static final Cursor LINK_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    /**
     * A logical font name that every Java runtime maps to some platform font.
     */
    private static final String FAMILY = "Dialog";

    /**
     * No instances; only the static members are used.
     */
    private FontFactory() {
    }

    public static Font defaultFont() {
        return new Font(FAMILY, Font.PLAIN, 12);
    }

    public static Font getMessageFont() {
        return new Font(FAMILY, Font.PLAIN, 14);
    }

    public static Font getHeaderFont() {
        return new Font(FAMILY, Font.BOLD, 13);
    }

    public static Font getTitleFont() {
        return new Font(FAMILY, Font.BOLD, 12);
    }

    public static Font getIduFont() {
        return new Font(FAMILY, Font.BOLD, 12);
    }

    public static Font getValueFont() {
        return new Font(FAMILY, Font.BOLD, 12);
    }

    public static Font getLabelFont() {
        return new Font(FAMILY, Font.PLAIN, 11);
    }

    public static Font getInfoFont() {
        return new Font(FAMILY, Font.PLAIN, 11);
    }

    public static Font getCompactLabelFont() {
        return new Font(FAMILY, Font.PLAIN, 10);
    }

    public static Font getDetailFont() {
        return new Font(FAMILY, Font.PLAIN, 10);
    }

    public static Font getNodeNameFont() {
        return new Font(FAMILY, Font.PLAIN, 10);
    }
}
