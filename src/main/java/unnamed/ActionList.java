package unnamed;

import java.awt.Component;

/**
 * The list of actions of a component, as the embedding application hands it in.
 */
public interface ActionList {

    Component getComponent();
}
