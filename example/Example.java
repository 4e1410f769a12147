/*
 * Builds a demo window on the Swing event thread, with a card list of three top-level items on the
 * right and a node tree of the same items on the left. Each item feeds the tree by pushing its
 * attributes into every node listener it is given. The radio group holds the RAC and the ODU as
 * its units, so selecting either of them in the tree selects the group's card.
 */
import java.awt.BorderLayout;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import unnamed.*;

/**
 * Plays the embedding application: a card list of a few items and the node tree of the same
 * items beside it. A click in the tree selects the card.
 */
public class Example {

    /** An item of the example; it pushes its attributes to every node listener added to it. */
    static class Item implements Selectable, CardUnit, IndicatorListener {
        final ComponentType type;
        final String label;
        final ComponentPolicy policy;
        final Severity severity;
        final CardItem[] units;
        /** The item whose card in the list holds this item's card. */
        Item listed = this;

        Item(ComponentType type, String label, ComponentPolicy policy, Severity severity, CardItem[] units) {
            this.type = type;
            this.label = label;
            this.policy = policy;
            this.severity = severity;
            this.units = units;
        }

        public ComponentType getType() {
            return type;
        }

        /**
         * Fills the listener in one go when it is added; the tooltip comes from the type's
         * description and the icon name reuses the label.
         */
        public void addNodeListener(NodeListener l) {
            l.setKind(type);
            l.setLabel(label);
            l.setTooltip(type.getDescription());
            l.setIconName(label);
            l.setPolicy(policy);
            l.setSeverity(severity);
            l.setUnits(units);
            // The ODU and the group have no severity and get no indicator call; for the others the
            // severity serves as the single indicator.
            if (severity != null) {
                l.setIndicators(new EquipmentItem[] { severity });
            }
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Item odu = new Item(ComponentType.ODU, "ODU 2", ComponentPolicy.INU_EXPANDED_SLOT_13, null, null);
                Item rac = new Item(ComponentType.RAC, "RAC 2", ComponentPolicy.INU_EXPANDED_SLOT_2, Severity.MAJOR, null);
                Item radio = new Item(ComponentType.GROUP, "Radio 2", null, null, new CardItem[] { rac, odu });
                // The RAC and the ODU are cards inside the radio's card, so their listed item is
                // the radio, while the other items keep themselves.
                rac.listed = odu.listed = radio;
                Item data = new Item(ComponentType.DATA_CARD, "DAC 3", ComponentPolicy.INU_EXPANDED_SLOT_3,
                        Severity.CLEARED, null);
                Item fan = new Item(ComponentType.FAN, "FAN", ComponentPolicy.INU_EXPANDED_SLOT_12, Severity.MINOR, null);

                final CardListPanel cards = new CardListPanel(true, true);
                // Only the top-level items are given here; the RAC and the ODU reach the list as
                // units of the radio.
                cards.setItems(Arrays.asList(new Item[] { radio, data, fan }), null);

                final NodeTreePanel tree = new NodeTreePanel(new ListenerHandler(), TerminalType.INU_EXPANDED, null);
                tree.addItems(new ListItem[] { radio, data, fan });
                tree.getSelection().addSelectionListener(new SelectionListener() {
                    public void selectionChanged() {
                        // Maps the selected item to its listed item: picking RAC 2 selects the
                        // Radio 2 card, and picking FAN selects its own card.
                        cards.select(((Item) tree.getSelection().getSelected()).listed);
                    }
                });

                MainFrame frame = new MainFrame();
                frame.setTitle("Cards");
                frame.getContentPane().add(tree.buildComponent(), BorderLayout.WEST);
                frame.getContentPane().add(new JScrollPane(cards), BorderLayout.CENTER);
                frame.setSizeAndCenter(960, 420, true);
                frame.setDefaultCloseOperation(MainFrame.EXIT_ON_CLOSE);
                frame.setVisible(true);
            }
        });
    }
}
