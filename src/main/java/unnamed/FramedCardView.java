package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A card in a frame: a title row with the icon and the label, the protection or caption text and
 * the label panel, and under it the child views side by side. A size dimension that is not 0
 * replaces the preferred one.
 */
public class FramedCardView extends CompositeCardView implements NavigableCard {

   private boolean highlighted, selected;

   /**
    * The icon name, the card type, the source and the primary flag are not shown by this view.
    */
   public FramedCardView(ImageIcon icon, ProtectionType protection, String label, String iconName, int cardType,
         ItemSource source, CardView[] children, final Dimension size, boolean primary) {
      super(new JPanel(new BorderLayout(0, 2)) {
         public Dimension getPreferredSize() {
            Dimension preferred = super.getPreferredSize();
            if (size != null && size.width != 0) {
               preferred.width = size.width;
            }
            if (size != null && size.height != 0) {
               preferred.height = size.height;
            }
            return preferred;
         }
      }, new JLabel(label, icon, JLabel.LEFT), children, new GridLayout(1, 0, 4, 0));
      getComponent().setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
            BorderFactory.createEmptyBorder(2, 3, 3, 3)));
      setSecondaryText(protection == null ? null : protection.toString());
      updateBackground();
   }

   /**
    * Ignored, as are the card types of a ring's two sides.
    */
   public void setEastType(int type) {
   }

   public void setWestType(int type) {
   }

   public void setHighlighted(boolean highlighted) {
      this.highlighted = highlighted;
      updateBackground();
   }

   public void setSelected(boolean selected) {
      this.selected = selected;
      updateBackground();
   }

   private void updateBackground() {
      // Highlight takes precedence over selection.
      if (highlighted)
         getComponent().setBackground(Theme.getColor("PrimaryTwo"));
      else if (selected)
         getComponent().setBackground(Theme.getColor("PrimaryThree"));
      else
         getComponent().setBackground(Color.WHITE);
   }
}
