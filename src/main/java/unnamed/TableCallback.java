package unnamed;

/**
 * The owner's part of a TableModelHolder: what a cell shows and where an edit goes.
 */
public interface TableCallback {

    /**
     * The value the table shows for a cell whose stored value is given.
     */
    Object getValueAt(int row, int column, Object stored);

    /**
     * Called after an edit in the table has been stored in the row.
     */
    void setValueAt(Object value, int row, int column);
}
