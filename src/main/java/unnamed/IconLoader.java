package unnamed;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons by file name from the package of the given owner's class.
 */
public final class IconLoader {

    private IconLoader() {
    }

    /**
     * Returns the icon, or null when no such file lies next to the owner's class.
     */
    public static ImageIcon load(Object owner, String fileName) {
        URL url = owner.getClass().getResource(fileName);
        return url == null ? null : new ImageIcon(url);
    }
}
