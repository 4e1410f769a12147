package unnamed;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Loads icons by file name from package unnamed, where all the project's icons lie, whatever
 * the owner's class.
 */
public final class IconLoader {

    private IconLoader() {
    }

    /**
     * Returns the icon, or null when the package has no such file.
     */
    public static ImageIcon load(Object owner, String fileName) {
        URL url = IconLoader.class.getResource(fileName);
        return url == null ? null : new ImageIcon(url);
    }
}
