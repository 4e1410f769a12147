package unnamed;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableColumn;

/**
 * Edits a cell by picking one of the choices in a combo box.
 */
public class ChoiceCellEditor extends DefaultCellEditor implements CellEditorSpec {

    /**
     * @param singleClick editing starts on one click, else on two
     * @param stopOnPick picking a choice ends the edit, else only leaving the cell does
     */
    public ChoiceCellEditor(Object[] choices, boolean singleClick, boolean stopOnPick) {
        super(new JComboBox(choices));
        setClickCountToStart(singleClick ? 1 : 2);
        if (!stopOnPick) {
            ((JComboBox) getComponent()).removeActionListener(delegate);
        }
    }

    public void install(TableColumn column) {
        column.setCellEditor(this);
    }
}
