package unnamed;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * What a table view needs from a controller: the model, the row selection and the cell specs.
 */
public interface TableSource {

    TableModel getTableModel();

    ListSelectionModel getSelectionModel();

    boolean isRowEditable(int row);

    /**
     * The renderer and editor spec of a column, or null.
     */
    CellEditorSpec getCellEditor(int column);
}
