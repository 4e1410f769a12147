/*
 * Applies highlight styling to one tree entry view and asks the owning TreeLayout to refresh after
 * every change. Views of RAC_REFERENCE entries get a 2-pixel line border, while all other views
 * get a background colour. The constructor applies the initial style at once.
 */
package unnamed;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

public class SelectionStyler implements HighlightListener
{
    private boolean selected;
    private boolean hovered;
    private final JComponent component;
    private final TreeLayout owner;
    private final boolean isLineBorder;
    /**
     * Fully transparent (alpha 0), so an unhighlighted reference border takes its space but shows
     * nothing.
     */
    private static Color unselectedColor;

    public SelectionStyler(JComponent c, ComponentType type, TreeLayout own)
    {
        this.component = c;
        this.owner = own;

        isLineBorder = (type == ComponentType.RAC_REFERENCE);

        applyStyle();
    }

    public void setSelected(boolean b)
    {
        selected = b;
        applyStyle();
    }

    public void setHovered(boolean b)
    {
        hovered = b;
        applyStyle();
    }

    private void applyStyle()
    {
        if(isLineBorder)
        {
            Color c = unselectedColor;
            if(selected || hovered)
            {
                c = Theme.getColor("PrimaryTwo");
            }

            component.setBorder(BorderFactory.createLineBorder(c, 2));
        }
        else
        {
            Color c = Color.WHITE;
            // Selection wins over hover: a selected and hovered view gets PrimaryTwo, a hovered
            // one gets PrimaryThree and any other gets white.
            if(selected)
                c = Theme.getColor("PrimaryTwo");
            else if(hovered)
                c = Theme.getColor("PrimaryThree");

            component.setBackground(c);
            // The entry view is built transparent; the colour shows only on an opaque one.
            component.setOpaque(true);
        }

        owner.refresh();
    }

    static
    {
        unselectedColor = new Color(0, 0, 0, 0);
    }
}
