/*
 * Builds one card as a Swing panel. A badge label sits on the left, a name label and a secondary
 * label run across the top, and a replaceable content area sits below. The constructor creates the
 * labels, renders the badge from the icon and identifier, sets the texts and then places the parts
 * with GridBagLayout. Later calls change text, icons, background or content in place. Selection
 * shows only through the panel background, and the interface methods for captions, label panels
 * and mouse handlers forward to the card's own setters.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class ItemCard implements CardView {

   private static final Color DEFAULT_BADGE_COLOR = new Color( 0xB0B0B0 );

   /**
    * The card's whole visible component: getComponent returns it, and mouse listeners attach to
    * it.
    */
   private JPanel panel = new JPanel(new GridBagLayout());
   
   private final JLabel identifierLabel;
   private final JLabel nameLabel;
   private final JLabel secondaryLabel;
   private final JLabel descriptionLabel;
   private final JPanel contentPanel;

   private final ImageIcon icon;
   private final String identifier;

   public static final Border CARD_BORDER = BorderFactory.createLineBorder(Color.GRAY);
   
   
   public static final Color NORMAL_BG = Color.WHITE;

   public ItemCard(ImageIcon icon, String identifier, String name, String description) {
      this.identifierLabel = new JLabel();
      this.nameLabel = new JLabel();
      this.secondaryLabel = new JLabel(); 
      this.descriptionLabel = new JLabel();
      this.contentPanel = new JPanel(new BorderLayout());

      this.icon = icon;
      this.identifier = identifier;

      // Must run after icon and identifier are assigned, because the badge is drawn from both;
      // passing null picks DEFAULT_BADGE_COLOR.
      setIconColor(null);

      configureLabelNames();

      setName(name);
      setDescription(description);

      contentPanel.setOpaque(false); // Transparent

      layoutCard();
   }

   private void configureLabelNames() {
      identifierLabel.setName("identifierLabel");
      descriptionLabel.setName("descriptionLabel");
   }

   private void layoutCard() {
      panel.setBackground(NORMAL_BG);
      panel.setBorder(CARD_BORDER);

      // The badge spans three rows in column 0 and stretches vertically, with a 3-pixel gap on its
      // right before the text.
      panel.add( identifierLabel, new GridBagConstraints(0, 0, 1, 3, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(1, 1, 1, 3), 0, 0));
      // A weight of 1.0 gives the name column all the spare width, which pushes the secondary
      // label to the right edge.
      panel.add( nameLabel , new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
      panel.add( secondaryLabel , new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
      
      // Content sits in row 1 under both text columns, anchored to the bottom-right corner.
      panel.add( contentPanel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 1), 0, 0));
   }

   private void setName(String name) {
      nameLabel.setFont(FontFactory.getTitleFont());
      nameLabel.setText(name);
   }
   
   private void setDescription(String description) {
      descriptionLabel.setFont(FontFactory.getDetailFont());
      descriptionLabel.setText(description);
   }
   
   public void setContent(JComponent component) {
      // Removing first keeps at most one content component, so each call replaces the previous
      // one.
      contentPanel.removeAll();
      contentPanel.add(component, BorderLayout.CENTER);
   }
   
   @Override
   public JComponent getComponent() {
      return panel;
   }

   @Override
   public void setHighlighted(boolean highlighted) {
      // No implementation.
   }
   
   @Override
   public void setIndex(int idx) {
      // No implementation.
   }

   @Override
   public void setIconColor(Color color) {
      // A fresh badge is rendered on every call; a null color falls back to DEFAULT_BADGE_COLOR.
      identifierLabel.setIcon(new IconBadgeRenderer().createBadge(icon, identifier, (color == null ? DEFAULT_BADGE_COLOR : color) ));      
   }
   
   public void addMouseListener( MouseListener l ) {
      panel.addMouseListener( l );
   }

   @Override
   public void setSecondaryText(String text) {
      secondaryLabel.setFont(FontFactory.getDetailFont());
      secondaryLabel.setText(text);
   }

   @Override
   public void setSelected(boolean isSelected) {
      // A selected card takes the theme colour named "PrimaryTwo"; an unselected card goes back to
      // NORMAL_BG.
      panel.setBackground( isSelected ? Theme.getColor("PrimaryTwo") : NORMAL_BG );
   }

   /**
    * The label panel is the card's content.
    */
   @Override
   public void setLabelPanel(JComponent labelPanel) {
      setContent(labelPanel);
   }

   @Override
   public void setSeverityIcon(Icon icon) {
      secondaryLabel.setIcon(icon);
   }

   /**
    * The caption is shown as the secondary text.
    */
   @Override
   public void setCaption(String caption) {
      setSecondaryText(caption);
   }

   @Override
   public void addMouseHandler(MouseListener l) {
      // Listeners go on the outer panel only, not on the individual labels.
      addMouseListener(l);
   }

}
