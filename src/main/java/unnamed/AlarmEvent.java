package unnamed;

/**
 * An alarm that the embedding application reports to a panel.
 */
public interface AlarmEvent {
}
