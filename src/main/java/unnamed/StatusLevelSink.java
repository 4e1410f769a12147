package unnamed;

/**
 * Receives an item's status items and status level.
 */
public interface StatusLevelSink {

    void setStatusItems(StatusItem[] items);

    void setStatusLevel(StatusLevel level);
}
