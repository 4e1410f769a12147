package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays components out in a fixed number of columns, filling the first column from the top before
 * the next one. Each column is as wide as its widest component, and every component takes its
 * preferred height.
 */
public class WrapLayout implements LayoutManager {

   private final int columns;

   private int hgap;

   private int vgap;

   public WrapLayout(int columns) {
      this.columns = columns;
   }

   /**
    * Sets the gap between the columns and the gap between the components of a column.
    */
   public void setSpacing(int hgap, int vgap) {
      this.hgap = hgap;
      this.vgap = vgap;
   }

   public void addLayoutComponent(String name, Component comp) {
   }

   public void removeLayoutComponent(Component comp) {
   }

   public Dimension preferredLayoutSize(Container parent) {
      return layout(parent, false);
   }

   public Dimension minimumLayoutSize(Container parent) {
      return layout(parent, false);
   }

   public void layoutContainer(Container parent) {
      layout(parent, true);
   }

   /**
    * Places the components when place is true, and returns the size they need.
    */
   private Dimension layout(Container parent, boolean place) {
      Insets insets = parent.getInsets();
      Component[] components = parent.getComponents();
      int rows = (components.length + columns - 1) / columns;
      int x = insets.left;
      int height = 0;

      for (int column = 0; column * rows < components.length; column++) {
         int first = column * rows;
         int last = Math.min(first + rows, components.length);
         int width = 0;
         for (int i = first; i < last; i++) {
            width = Math.max(width, components[i].getPreferredSize().width);
         }

         int y = insets.top;
         for (int i = first; i < last; i++) {
            int componentHeight = components[i].getPreferredSize().height;
            if (place) {
               components[i].setBounds(x, y, width, componentHeight);
            }
            y += componentHeight + vgap;
         }
         height = Math.max(height, y - vgap - insets.top);
         x += width + hgap;
      }

      int width = components.length == 0 ? 0 : x - hgap - insets.left;
      return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
   }
}
