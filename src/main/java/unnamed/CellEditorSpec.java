package unnamed;

import javax.swing.table.TableColumn;

/**
 * How the cells of a table column are shown and edited.
 */
public interface CellEditorSpec {

    /**
     * Sets this spec's renderer and editor on the column of a view.
     */
    void install(TableColumn column);
}
