/*
 * Builds a TableModelHolder around the given callback and keeps no state.
 */
package unnamed;

/**
 * Creates the table helpers.
 */
public final class TableModels {

    private TableModels() {
    }

    public static TableModelHolder create(TableCallback callback) {
        return new TableModelHolder(callback);
    }
}
