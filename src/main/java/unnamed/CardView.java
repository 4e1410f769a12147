/*
 * Card contract for the list, covering the component to show, display-state setters and mouse
 * hookup; CompositeCardView implements it and ignores highlight, selection, index and icon color.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * The view of one card.
 */
public interface CardView {

   JComponent getComponent();

   void setHighlighted(boolean highlighted);

   void setSelected(boolean selected);

   void setIndex(int index);

   void setIconColor(Color color);

   void setSecondaryText(String text);

   void setLabelPanel(JComponent labelPanel);

   void setSeverityIcon(Icon icon);

   void setCaption(String caption);

   void addMouseHandler(MouseListener listener);
}
