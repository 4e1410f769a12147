/*
 * Draws a 38 by 38 ARGB badge in four steps: a square filled with the base colour, a black label
 * near the bottom, an optional icon centred above the label, and a darker, half-transparent
 * border. createBadge keeps its Graphics2D in a field for the length of one call, and the draw
 * helpers all use that field. The helpers therefore only work inside createBadge, and two
 * overlapping calls would share the same graphics.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Badge for a card.
 *
 *
 */
public class IconBadgeRenderer {
   private Graphics2D graphics;
   /**
    * Set by drawLabel and read by drawIcon.
    */
   private int textHeight;
   /**
    * Vertical shift for the icon: 0 normally, or -3 when the label wraps onto two lines.
    */
   private int iconOffset;

   /**
    * Constructor.
    */
   public IconBadgeRenderer() {}

   /**
    * Creates a badge with an optional icon and a label.
    *
    * @param icon icon to render
    * @param type label text
    * @param baseColour color of the badge
    * @return composed badge
    */
   public ImageIcon createBadge(ImageIcon icon, String type, Color baseColour) {
      BufferedImage badge = new BufferedImage(38, 38, BufferedImage.TYPE_INT_ARGB);

      graphics = (Graphics2D)badge.getGraphics();

      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      iconOffset = 0;

      try {
         fillBackground(baseColour);

         // The label is drawn before the icon because it sets textHeight and iconOffset, which
         // drawIcon needs to place the icon.
         drawLabel(38, type);

         if (icon != null) {
            drawIcon(icon);
         }

         drawBorder(baseColour);
      }
      finally {
         graphics.dispose();
         graphics = null;
      }

      return new ImageIcon(badge);
   }

   private void drawBorder(Color requiredColour) {
      // Halves each colour channel and uses alpha 128; for example, a base of (200,100,50) gives
      // (100,50,25,128).
      graphics.setColor(new Color(requiredColour.getRed() / 2, requiredColour.getGreen() / 2, requiredColour.getBlue() / 2, 128));
      graphics.drawRect(0, 0, 37, 37);
   }

   private void drawIcon(ImageIcon icon) {
      Image innerIcon = icon.getImage();
      int x = (38 - innerIcon.getWidth(null)) / 2;
      // Centres the icon in the space above one text line. For example, a 16-pixel icon with
      // textHeight 14 gives y = (38-16-14)/2+1 = 5, so after the +1 below it is drawn at row 6, or
      // at row 3 when the label wraps.
      int y = (38 - innerIcon.getHeight(null) - textHeight) / 2 + 1 + iconOffset;

      graphics.drawImage(innerIcon, x+1, y+1, null);
   }

   private void drawLabel(int bottom, String type) {
      graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

      Font font = FontFactory.getLabelFont();

      graphics.setFont(font);

      FontMetrics metrics = graphics.getFontMetrics();

      textHeight = metrics.getHeight();

      // A label wider than 36 pixels is split at its first space. The first word is drawn
      // recursively one ascent higher (plus 2), and the rest is drawn on a bottom line one pixel
      // lower. A label with no space is drawn unsplit even if it is too wide.
      if (metrics.stringWidth(type) > 36) {
         int space = type.indexOf(' ');

         if (space >= 0) {
            drawLabel(bottom + 2 - metrics.getAscent(), type.substring(0, space));

            type = type.substring(space + 1);

            bottom++;
            iconOffset = iconOffset - 3;
         }
      }

      int x = (38 - metrics.stringWidth(type)) / 2 ;
      // The baseline sits one pixel above the descent, measured up from the bottom edge.
      int y = bottom - metrics.getDescent() - 1 ;

      graphics.setColor(Color.BLACK);
      // Drawing the text twice, one pixel apart, thickens it; antialiasing was turned off above.
      graphics.drawString(type, x + 1, y);
      graphics.drawString(type, x, y);
   }

   private void fillBackground(Color requiredColour) {
      graphics.setColor(requiredColour);
      // The fill stops one pixel inside the edge, and the border drawn last covers pixels 0 to 37.
      graphics.fillRect(1, 1, 36, 36);
   }
}
