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

    public SelectionStyler(JComponent component, ComponentType type, TreeLayout owner)
    {
        this.component = component;
        this.owner = owner;

        isLineBorder = (type == ComponentType.RAC_REFERENCE);

        applyStyle();
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        applyStyle();
    }

    public void setHovered(boolean hovered)
    {
        this.hovered = hovered;
        applyStyle();
    }

    private void applyStyle()
    {
        if(isLineBorder)
        {
            Color color = unselectedColor;
            if(selected || hovered)
            {
                color = Theme.getColor("PrimaryTwo");
            }

            component.setBorder(BorderFactory.createLineBorder(color, 2));
        }
        else
        {
            Color color = Color.WHITE;
            // Selection wins over hover: a selected and hovered view gets PrimaryTwo, a hovered
            // one gets PrimaryThree and any other gets white.
            if(selected)
                color = Theme.getColor("PrimaryTwo");
            else if(hovered)
                color = Theme.getColor("PrimaryThree");

            component.setBackground(color);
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
