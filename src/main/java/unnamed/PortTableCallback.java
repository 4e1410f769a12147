package unnamed;

/**
 * PortTableController's cells: the Status column shows the config source's icon of the port,
 * the others what is stored. An edit goes to the data model and the controller tells its
 * listeners.
 */
class PortTableCallback implements TableCallback {

    private final PortTableController owner;

    PortTableCallback(PortTableController owner, Object unused) {
        this.owner = owner;
    }

    public Object getValueAt(int row, int column, Object stored) {
        if (column == 6) {
            return PortTableController.accessConfigSource(owner).getStatusIcon(row);
        }
        return stored;
    }

    public void setValueAt(Object value, int row, int column) {
        ConfigModel model = PortTableController.accessDataModel(owner);
        if (column == 1) {
            model.setCommissioned(row, Boolean.TRUE.equals(value));
        } else if (column == 2) {
            model.setName(row, (String) value);
        } else if (column == 3) {
            model.setFunction(row, (PortFunction) value);
        } else if (column == 4) {
            model.setMode(row, (PortMode) value);
        }
        PortTableController.accessNotifyChanged(owner);
    }
}
