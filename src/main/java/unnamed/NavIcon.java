/*
 * Paints a row of filled triangles, one for each character of the arrow string, centred in the
 * icon's width and height. Only the first character sets the direction.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The arrow icon of a date chooser button: one triangle for "<" or ">", two for "<<" or ">>",
 * drawn blue when rolled over and black otherwise.
 */
public class NavIcon implements Icon {

    private final String arrows;

    private final boolean rollover;

    private final int width;

    private final int height;

    public NavIcon(String arrows, boolean rollover, int width, int height) {
        this.arrows = arrows;
        this.rollover = rollover;
        this.width = width;
        this.height = height;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(rollover ? Color.BLUE : Color.BLACK);
        int count = arrows.length();
        boolean left = arrows.charAt(0) == '<';
        // Each triangle is size wide and 2 × size tall. For width 20, height 10 and "<<": size =
        // min(20/4, 10/2) = 5 and start = x + 5, so the two triangles fill x+5 to x+15.
        int size = Math.min(width / (2 * count), height / 2);
        int start = x + (width - count * size) / 2;
        int middle = y + height / 2;
        for (int i = 0; i < count; i++) {
            // A left arrow has its tip at the left edge of its slot, and a right arrow has its tip
            // at the right edge.
            int tip = left ? start + i * size : start + (i + 1) * size;
            int base = left ? tip + size : tip - size;
            g.fillPolygon(new int[] {tip, base, base}, new int[] {middle, middle - size, middle + size}, 3);
        }
    }

    public int getIconWidth() {
        return width;
    }

    public int getIconHeight() {
        return height;
    }
}
