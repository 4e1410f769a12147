package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows an Icon cell without text, in a cell of the given size and alignment (a SwingConstants
 * value).
 */
public class IconCellRenderer extends DefaultTableCellRenderer implements CellEditorSpec {

    public IconCellRenderer(Dimension size, int alignment) {
        setPreferredSize(size);
        setHorizontalAlignment(alignment);
    }

    protected void setValue(Object value) {
        setIcon(value instanceof Icon ? (Icon) value : null);
        setText("");
    }

    public void install(TableColumn column) {
        column.setCellRenderer(this);
    }
}
