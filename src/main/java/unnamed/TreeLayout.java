package unnamed;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Lays out the nodes of a terminal as a tree: the IDU component, if set, on top, and under it one
 * row per slot of the terminal that has a component, in slot order. A position that belongs to
 * another slot (an ODU belongs to the slot of its RAC) goes beside that slot's component.
 */
public class TreeLayout {

    private final TerminalType terminal;

    private final Map components = new HashMap();

    private JComponent iduComponent;

    private JPanel panel;

    public TreeLayout(TerminalType terminal)
    {
        this.terminal = terminal;
    }

    /**
     * Positions that are not slots of the terminal are not shown.
     */
    public void add(ComponentPolicy policy, JComponent component)
    {
        components.put(policy, component);
    }

    public void setIduComponent(JComponent component)
    {
        iduComponent = component;
    }

    /**
     * Lays out and repaints the component last built, once one of its nodes changed.
     */
    public void refresh()
    {
        if (panel != null)
        {
            panel.revalidate();
            panel.repaint();
        }
    }

    public JComponent getComponent()
    {
        panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));

        int row = 0;
        int indent = 0;
        if (iduComponent != null)
        {
            panel.add(iduComponent, new GridBagConstraints(0, row++, 3, 1, 1, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(0, 0, 2, 0), 0, 0));
            indent = 16;
        }

        ComponentPolicy[] slots = terminal.getSlots();
        int column = 0;
        for (int i = 0; i < slots.length; i++)
        {
            JComponent component = (JComponent) components.get(slots[i]);
            if (component == null)
            {
                continue;
            }
            if (slots[i].getId().equals(slots[i].getContextKey().getId()) || column == 0)
            {
                column = 0;
                row++;
            }
            panel.add(component, new GridBagConstraints(column, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(1, column == 0 ? indent : 4, 1, 0), 0, 0));
            column++;
        }

        // Takes the spare room below and to the right, so the tree stays in the top left corner.
        panel.add(Box.createGlue(), new GridBagConstraints(2, row + 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        return panel;
    }
}
