package unnamed;

import javax.swing.ComboBoxModel;

/**
 * A table source with a choice combo, and the choice labels of each row.
 */
public interface ChoiceSource extends TableSource {

    String[] getChoices(int row);

    ComboBoxModel getChoiceModel();

    void refresh();
}
