package unnamed;

import javax.swing.Icon;

/**
 * The live state of the ports; the port table's Status column shows it.
 */
public interface ConfigSource extends Model, Watchable {

    Icon getStatusIcon(int row);
}
