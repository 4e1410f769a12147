package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Shows a Boolean cell as one of two texts; editing toggles the value with a check box.
 */
public class ToggleRenderer extends DefaultTableCellRenderer implements CellEditorSpec {

    private final String offText;

    private final String onText;

    public ToggleRenderer(String offText, String onText) {
        this.offText = offText;
        this.onText = onText;
    }

    protected void setValue(Object value) {
        setText(Boolean.TRUE.equals(value) ? onText : offText);
    }

    public void install(TableColumn column) {
        column.setCellRenderer(this);
        column.setCellEditor(new DefaultCellEditor(new JCheckBox()));
    }
}
