package unnamed;

/**
 * The current state of each condition port.
 */
public interface ConditionStateSource extends Model, Watchable {

    ConditionState getState(int row);
}
