package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A card in a frame: a title row with the icon and the label, the protection or caption text and
 * the label panel, and under it the child views side by side. A size dimension that is not 0
 * replaces the preferred one.
 */
public class FramedCardView implements NavigableCard {

   private final JPanel panel;

   private final JLabel titleLabel;

   private final JLabel secondaryLabel;

   private final JPanel labelSlot;

   private boolean highlighted, selected;

   /**
    * The card type, the source and the primary flag are not shown by this view.
    */
   public FramedCardView(ImageIcon icon, ProtectionType protection, String label, String iconName, int cardType,
         ItemSource source, CardView[] children, final Dimension size, boolean primary) {
      panel = new JPanel(new BorderLayout(0, 2)) {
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
      };
      panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.GRAY),
            BorderFactory.createEmptyBorder(2, 3, 3, 3)));

      titleLabel = new JLabel(label, icon, JLabel.LEFT);
      titleLabel.setFont(FontFactory.getTitleFont());
      titleLabel.setToolTipText(iconName);

      secondaryLabel = new JLabel(protection == null ? null : protection.toString());
      secondaryLabel.setFont(FontFactory.getDetailFont());

      labelSlot = new JPanel(new BorderLayout());
      labelSlot.setOpaque(false);

      JPanel header = new JPanel(new GridBagLayout());
      header.setOpaque(false);
      header.add(titleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
      header.add(secondaryLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
      header.add(labelSlot, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      panel.add(header, BorderLayout.NORTH);

      if (children.length > 0) {
         JPanel body = new JPanel(new GridLayout(1, 0, 4, 0));
         body.setOpaque(false);
         for (int i = 0; i < children.length; i++) {
            body.add(children[i].getComponent());
         }
         panel.add(body, BorderLayout.CENTER);
      }

      updateBackground();
   }

   /**
    * Ignored, as are the card types of a ring's two sides.
    */
   public void setEastType(int type) {
   }

   public void setWestType(int type) {
   }

   public JComponent getComponent() {
      return panel;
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
         panel.setBackground(Theme.getColor("PrimaryTwo"));
      else if (selected)
         panel.setBackground(Theme.getColor("PrimaryThree"));
      else
         panel.setBackground(Color.WHITE);
   }

   /**
    * Ignored; a frame has no index and no icon colour.
    */
   public void setIndex(int index) {
   }

   public void setIconColor(Color color) {
   }

   public void setSecondaryText(String text) {
      secondaryLabel.setText(text);
   }

   public void setCaption(String caption) {
      setSecondaryText(caption);
   }

   public void setSeverityIcon(Icon icon) {
      secondaryLabel.setIcon(icon);
   }

   /**
    * Replaces any earlier label panel.
    */
   public void setLabelPanel(JComponent labelPanel) {
      labelSlot.removeAll();
      labelSlot.add(labelPanel, BorderLayout.CENTER);
   }

   public void addMouseHandler(MouseListener listener) {
      panel.addMouseListener(listener);
   }
}
