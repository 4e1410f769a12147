package unnamed;

/**
 * One of the condition choices a model offers, known by its key.
 */
public interface ConditionChoice {

    Object getKey();
}
