package unnamed;

/**
 * A model that can be told to refresh its content on the unit.
 */
public interface Refreshable extends Model {

  void refresh();
}
