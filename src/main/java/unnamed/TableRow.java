package unnamed;

/**
 * The stored cells of one row of a TableModelHolder.
 */
public class TableRow {

    private final Object[] cells;

    public TableRow(Object[] cells) {
        this.cells = cells;
    }

    public Object getValue(int column) {
        return cells[column];
    }

    public void setValue(int column, Object value) {
        cells[column] = value;
    }
}
