package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A group of card views side by side, under a row with the caption, the severity icon and the
 * label panel. It is transparent, so the frame around it shows through.
 */
public class CompositeCardView implements CardView {

   private final JPanel panel;

   private final JLabel secondaryLabel;

   private final JPanel labelSlot;

   public CompositeCardView(CardView[] children) {
      this(children, new GridLayout(1, 0, 4, 0));
   }

   protected CompositeCardView(CardView[] children, LayoutManager childLayout) {
      this(new JPanel(new BorderLayout(0, 2)), null, children, childLayout);
      panel.setOpaque(false);
   }

   /**
    * Builds the group in the given panel; a title, if any, stands at the left of the top row.
    */
   protected CompositeCardView(JPanel panel, JLabel title, CardView[] children, LayoutManager childLayout) {
      this.panel = panel;

      secondaryLabel = new JLabel();
      secondaryLabel.setFont(FontFactory.getDetailFont());
      labelSlot = new JPanel(new BorderLayout());
      labelSlot.setOpaque(false);

      JPanel header = new JPanel(new GridBagLayout());
      header.setOpaque(false);
      if (title != null) {
         title.setFont(FontFactory.getTitleFont());
         header.add(title, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.WEST,
               GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
      }
      header.add(secondaryLabel, new GridBagConstraints(1, 0, 1, 1, title == null ? 1.0 : 0, 0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
      header.add(labelSlot, new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.EAST,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      panel.add(header, BorderLayout.NORTH);

      JPanel body = new JPanel(childLayout);
      body.setOpaque(false);
      for (int i = 0; i < children.length; i++) {
         body.add(children[i].getComponent());
      }
      panel.add(body, BorderLayout.CENTER);
   }

   public JComponent getComponent() {
      return panel;
   }

   /**
    * Ignored; the frame around the group shows the highlight and the selection.
    */
   public void setHighlighted(boolean highlighted) {
   }

   public void setSelected(boolean selected) {
   }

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
