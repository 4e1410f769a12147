/*
 * Turns a list of card items into a Swing tree of clickable node icons. addItems walks the items
 * breadth first. For each card it asks the controller listener for a dispatcher, lets that
 * dispatcher fill a NodeView through the view's setter callbacks, stores the view and queues the
 * card's children. buildComponent then lays out every shown view in a new TreeLayout. When the
 * terminal has an IDU, it also adds an IDU panel coloured by the highest severity among the shown
 * views. addItems must run before buildComponent.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NodeTreePanel {

    private final ControllerListener messageHandler;
    private final TerminalType terminal;
    /**
     * FIFO work queue for addItems: items go in at the back and are taken from the front, which
     * gives breadth-first order.
     */
    private LinkedList pending = new LinkedList();
    private List nodes = new ArrayList();
    private TreeLayout layout;
    /**
     * One instance is handed to every MouseForwarder created here, for node panels and the IDU
     * panel alike.
     */
    private NodeSelection selection = new NodeSelection(NodeDefaults.DEFAULT);

    private static final Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

    public NodeTreePanel(ControllerListener messageHandler, TerminalType terminal, ItemSettings itemSettings)
    {
        this.messageHandler = messageHandler;
        this.terminal = terminal;
    }

    /**
     * Each item must be a CardItem, or the cast throws ClassCastException. For items [A, B] where
     * A reports children [A1], the views are made in the order A, B, A1. Calling again appends to
     * the existing views instead of replacing them, and a card that is reached twice gets two
     * views.
     */
    public void addItems(ListItem[] items)
    {
        pending.addAll(Arrays.asList(items));

        while (!pending.isEmpty())
        {
            CardItem card = (CardItem)pending.removeFirst();
            DispatchVisitor dispatcher = messageHandler.createDispatcher(card);
            NodeView node = new NodeView(card);
            // NodeView's fields are set only through its setter callbacks, so this call is where
            // its type, policy, severity, name and children come from. The children must be read
            // after it, not before.
            dispatcher.accept(node);
            nodes.add(node);

            pending.addAll(node.getChildren());
        }
    }

    /**
     * Makes a new TreeLayout on each call and adds components in visiting order; views that are
     * not shown get no component.
     */
    public JComponent buildComponent()
    {
        layout = new TreeLayout(terminal);

        for (int i = 0; i < nodes.size(); i++)
        {
            NodeView node = (NodeView)nodes.get(i);
            
            if (node.isShown())
            {
                layout.add(node.getPolicy(), node.createComponent());
            }
        }

        // This runs after the loop because a shown ODU has no severity of its own until
        // createComponent copies it from its RAC, and findMaxSeverityNode reads that severity.
        if (terminal.hasIdu())
        {
            layout.setIduComponent(createIduPanel());
        }

        return layout.getComponent();
    }

    /**
     * Scans all views, shown or not, for the first RAC whose policy equals the given key. It
     * throws RuntimeException when none matches, so every ODU needs a RAC view with the same key.
     */
    private NodeView findRacView(ContextKey contextKey)
    {
        for (Iterator i = nodes.iterator(); i.hasNext(); )
        {
            NodeView node = (NodeView)i.next();
            
            if (node.getType() == ComponentType.RAC && contextKey.equals(node.getPolicy()))
            {
                return node;
            }
        }
        
        throw new RuntimeException("RAC not found for " + contextKey);
    }

    private JComponent createIduPanel()
    {
        // Needs at least one shown view; with none, the result is null and getSeverity below
        // throws NullPointerException.
        NodeView maxSeverityNode = findMaxSeverityNode();
        JPanel iduPanel = new JPanel(new GridBagLayout());
        iduPanel.setOpaque(false);
        Icon icon = ComponentType.IDU.getScaledIcon();
        JLabel iconLabel = new JLabel(icon);
        iconLabel.setOpaque(true);
        iconLabel.setBackground(maxSeverityNode.getSeverity().getColor());
        iconLabel.setPreferredSize(new Dimension(30, 30));
        iduPanel.add(iconLabel, 
                new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                        new Insets(1, 1, 1, 1), 4, 4));
        JLabel nameLabel = new JLabel("IDU");
        nameLabel.setFont(FontFactory.getIduFont());
        iduPanel.add(nameLabel,
                new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                        new Insets(0, 2, 0, 0), 0, 0));
        iduPanel.setCursor(handCursor);
        // A click on the IDU panel forwards the card of the most severe shown view; the IDU has no
        // card of its own.
        iduPanel.addMouseListener(new MouseForwarder(maxSeverityNode.getCard(), selection));

        return iduPanel;
    }

    /**
     * Only shown views compete, and the comparison is strict, so among equal severities the
     * earliest view in visiting order wins. For example, severities S1 < S2 = S3 pick the second
     * view.
     */
    private NodeView findMaxSeverityNode()
    {
        NodeView maxSeverityNode = null;

        for (Iterator i = nodes.iterator(); i.hasNext(); )
        {
            NodeView node = (NodeView)i.next();
            
            if (!node.isShown())
            {
                continue;
            }

            if (maxSeverityNode == null || maxSeverityNode.getSeverity().compareTo(node.getSeverity()) < 0)
            {
                maxSeverityNode = node;
            }
        }

        return maxSeverityNode;
    }
    
    public static Cursor getHandCursor()
    {
        return handCursor;
    }

    /**
     * The card last chosen by a click in the tree.
     */
    public NodeSelection getSelection()
    {
        return selection;
    }
    
    /**
     * Collector that the dispatcher fills through callbacks. It keeps only card, children, type,
     * policy, severity and name; the other callbacks drop their arguments.
     */
    private class NodeView implements NodeListener, IndicatorReceiver
    {
        private CardItem card;
        private CardItem [] children;
        private ComponentType type;
        private ComponentPolicy policy;
        private Severity severity;
        private String name;

        public NodeView(CardItem card)
        {
            this.card = card;
        }

        public void setUnits(CardItem[] children)
        {
            this.children = children;
        }

        public void setIndicators(EquipmentItem [] indicators)
        {
        }

        /**
         * A view is shown when it is a card type, has a policy, and is either an ODU or has a
         * severity. ODUs pass without a severity because createComponent borrows it from their
         * RAC. setKind must have been called first, since a null type throws here.
         */
        public boolean isShown()
        {
            return type.isCard() && policy != null && (type == ComponentType.ODU || severity != null);
        }

        public void setSeverity(Severity severity)
        {
            this.severity = severity;
        }

        public void setLabel(String name)
        {
            this.name = name;
        }

        public void setKind(ComponentType type)
        {
            this.type = type;
        }

        public void setSerialNumber(String serialNumber)
        {
        }

        public void setProductName(String productName)
        {
        }

        public void setHardwareVersion(HardwareVersion hwVersion)
        {
        }

        public void setStatus(boolean status)
        {
        }

        public void setVersion(VersionInfo version)
        {
        }

        public void setManufacturer(Manufacturer mfg, int model)
        {
        }

        public void setProtection(ProtectionType protection)
        {
        }

        public void setPrimary(boolean primary)
        {
        }

        public void setTooltip(String tooltip)
        {
        }

        public void setIconName(String iconName)
        {
        }

        public void setSource(ItemSource source)
        {
        }

        public void setOption(ItemOption key, int value)
        {
        }

        public void setPolicy(ComponentPolicy policy)
        {
            this.policy = policy;
        }

        /**
         * Fans put the name under the icon. Other types put the name right of the icon, and ODUs
         * get no name label at all. The icon background takes the severity colour, so severity
         * must be non-null by the end.
         */
        public JComponent createComponent()
        {
            JLabel iconLabel = new JLabel(type.getScaledIcon());
            JPanel iconPanel = new JPanel(new GridBagLayout());
            iconPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, new Insets(1, 1, 0, 0), 0, 0));

            JLabel nameLabel = new JLabel(name);
            nameLabel.setFont(FontFactory.getNodeNameFont());

            JPanel panel = new JPanel(new GridBagLayout());
            panel.setOpaque(false);

            if (type == ComponentType.FAN)
            {
                panel.add(iconPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
                panel.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                        GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            else
            {
                panel.add(iconPanel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                        GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

                if (type != ComponentType.ODU)
                {
                    panel.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1, 0, GridBagConstraints.WEST,
                            GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
                }
            }

            panel.setCursor(getHandCursor());

            // an ODU takes its severity and click target from its RAC
            if (type == ComponentType.ODU)
            {
                // An ODU uses its RAC's severity and click listener, so clicking an ODU forwards
                // the RAC's card. The assert expects the ODU not to have reported a severity
                // itself.
                NodeView racView = findRacView(policy.getContextKey());
                assert severity == null;
                severity = racView.getSeverity();
                panel.addMouseListener(racView.createListener());
            }
            else
            {
                panel.addMouseListener(createListener());
            }

            iconPanel.setOpaque(true);
            iconPanel.setBackground(severity.getColor());

            return panel;
        }

        private MouseListener createListener()
        {
            return new MouseForwarder(card, selection);
        }

        /**
         * Returns an empty list when setUnits was never called, so addItems can add the result
         * without a null check.
         */
        public Collection getChildren()
        {
            if (children == null)
            {
                return new ArrayList();
            }
            
            return Arrays.asList(children);
        }

        public ComponentPolicy getPolicy()
        {
            return policy;
        }

        public Severity getSeverity()
        {
            return severity;
        }

        public ComponentType getType()
        {
            return type;
        }

        public CardItem getCard()
        {
            return card;
        }
    }
}
