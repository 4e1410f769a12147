package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

/**
 * Finds the components of a screen and presses them, for the tests.
 */
class ComponentLookup {

    /**
     * The first component, depth first, of the type (any, if null) whose name or button or label
     * text is the one given (any, if null).
     */
    static Component find(Container root, String nameOrText, Class type) {
        for (int i = 0; i < root.getComponentCount(); i++) {
            Component child = root.getComponent(i);
            String text = child instanceof AbstractButton ? ((AbstractButton) child).getText()
                    : child instanceof JLabel ? ((JLabel) child).getText() : null;
            if ((type == null || type.isInstance(child))
                    && (nameOrText == null || nameOrText.equals(child.getName()) || nameOrText.equals(text))) {
                return child;
            }
            Component found = child instanceof Container ? find((Container) child, nameOrText, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Adds the texts of the labels, depth first, to the list.
     */
    static List texts(Component c, List out) {
        if (c instanceof JLabel && ((JLabel) c).getText() != null) {
            out.add(((JLabel) c).getText());
        }
        if (c instanceof Container) {
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++) {
                texts(children[i], out);
            }
        }
        return out;
    }

    static void mouse(Component c, int id, int button, int clicks) {
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, clicks, false, button));
    }
}
