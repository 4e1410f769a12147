package unnamed;

/**
 * The condition ports of a plug-in, by row (the port number less one), and the active choice.
 */
public interface ConditionModel extends Model, Watchable {

    int getPortCount();

    ConditionType getType(int row);

    String getDescription(int row);

    String getConditionLabel(int row);

    void setConditionLabel(int row, String label);

    ConditionChoice[] getChoices();

    ConditionChoice getSelectedChoice(boolean current);

    ConditionChoice getCurrentChoice();

    void setChoice(ConditionChoice choice);
}
