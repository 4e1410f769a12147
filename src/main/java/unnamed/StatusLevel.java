package unnamed;

import java.awt.Color;

/**
 * A status level of an item, ordered from the lowest to the highest.
 */
public interface StatusLevel extends Comparable {

    Color getColor();
}
