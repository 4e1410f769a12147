/*
 * Builds a clickable Swing tree view of status items in two stages. addRoots walks the item
 * hierarchy breadth-first, lets the NodeFactory's descriptor fill one TreeEntry per item, and
 * stores the entries in the shared nodes list. buildComponent then places a view for each visible
 * entry in a new TreeLayout, wiring click dispatch and highlight styling. It can also add a header
 * that shows the highest status level among visible entries. Entries of type RAC_REFERENCE hold no
 * item or level of their own and borrow both from the RAC entry whose state equals their RAC key,
 * so that RAC must be among the entries already added.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class dQ {
    private final NodeFactory factory;
    private final ComponentTreeModel model;
    private final Visitor dispatcher;
    /**
     * Work queue used only inside addRoots, which drains it before returning, so it is empty
     * between calls.
     */
    private LinkedList pending;
    /**
     * Every TreeEntry built so far, in breadth-first order; repeated addRoots calls append and
     * nothing is ever removed.
     */
    private List nodes;
    private TreeLayout panel;
    /**
     * Shared NodeSelection handed to every MouseForwarder, both for the header and for each entry
     * view.
     */
    private NodeSelection rootNode;
    private static final Cursor waitCursor;
    public static Class classCache;


    public dQ(NodeFactory factory, ComponentTreeModel model, Visitor dispatcher) {
        pending = new LinkedList();
        nodes = new ArrayList();
        rootNode = new NodeSelection(NodeDefaults.DEFAULT);
        this.factory = factory;
        this.model = model;
        this.dispatcher = dispatcher;
    }

    /**
     * Roots are queued first and each dequeued item's children are appended at the back, so
     * entries land in breadth-first order: roots, then all their children, then grandchildren.
     */
    public void addRoots(RootItem[] roots) {
        pending.addAll(Arrays.asList(roots));
        while (!pending.isEmpty()) {
            TreeItem item = (TreeItem)pending.removeFirst();
            NodeDescriptor descriptor = factory.createDescriptor(item);
            TreeEntry treeNode = new TreeEntry(item);
            // The descriptor reports the item's type, label, state, status level and children
            // through the TreeEntry's setter callbacks.
            descriptor.describeTo(treeNode);
            nodes.add(treeNode);
            // Items are not checked against ones already seen, so a child that leads back to an
            // ancestor keeps the loop running forever and a shared child gets one entry per
            // parent.
            pending.addAll(treeNode.getChildren());
        }
    }

    /**
     * Builds a new TreeLayout on each call; entries keep the view cached by createView, so a second
     * call reuses the same components, with the listeners they got on the first call.
     */
    public JComponent buildComponent() {
        panel = new TreeLayout(model.getTerminal());
        for (int i = 0; i < nodes.size(); ++i) {
            TreeEntry treeNode = (TreeEntry)nodes.get(i);
            // Entries without a displayable type, a state or a status level are left out of the
            // panel.
            if (!treeNode.isVisible()) continue;
            boolean cached = treeNode.view != null;
            JComponent jComponent = treeNode.createView();
            TreeItem item = treeNode.getItem();
            // getItem redirects a RAC_REFERENCE to its RAC's item, so clicks on a reference are
            // dispatched for the RAC.
            if (!cached) {
                jComponent.addMouseListener(new ItemClickListener(dispatcher, item));
                dispatcher.addHighlightListener(item, new SelectionStyler(jComponent, treeNode.getType(), panel));
            }
            jComponent.invalidate();
            panel.add(treeNode.getState().getPolicy(), jComponent);
        }
        // The header comes after the loop because createView has by then copied each reference's
        // level from its RAC, and findSelected compares those levels.
        if (model.isIduShown()) {
            panel.setIduComponent(this.createHeader());
        }
        return panel.getComponent();
    }

    /**
     * Returns the first RAC entry whose state equals the key; throws RuntimeException when none
     * matches rather than returning null.
     */
    private TreeEntry findNode(NodeKey key) {
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            TreeEntry treeNode = (TreeEntry)iterator.next();
            if (treeNode.getType() != ComponentType.RAC || !key.equals(treeNode.getState())) continue;
            return treeNode;
        }
        throw new RuntimeException(new StringBuffer().append("RAC not found for ").append(key).toString());
    }

    /**
     * Needs at least one visible entry; with none, findSelected returns null and reading its
     * colour fails.
     */
    private JComponent createHeader() {
        TreeEntry treeNode = this.findSelected();
        JPanel jPanel = new JPanel(new GridBagLayout());
        jPanel.setOpaque(false);
        ImageIcon imageIcon = ComponentType.IDU.getIcon();
        JLabel jLabel = new JLabel(imageIcon);
        jLabel.setOpaque(true);
        jLabel.setBackground(treeNode.getColor().getColor());
        jLabel.setPreferredSize(new Dimension(30, 30));
        // Icon sits in the first column with no extra weight; the "IDU" text in the next column
        // takes all extra width (weightx 1.0).
        jPanel.add(jLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(1, 1, 1, 1), 4, 4));
        JLabel jLabel2 = new JLabel("IDU");
        jLabel2.setFont(FontFactory.getHeaderFont());
        jPanel.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 18, 0, new Insets(0, 2, 0, 0), 0, 0));
        jPanel.setCursor(waitCursor);
        // Clicking the header navigates to the item of the entry with the highest level.
        jPanel.addMouseListener(new MouseForwarder(treeNode.getItem(), rootNode));
        return jPanel;
    }

    /**
     * Keeps the first visible entry whose level is strictly higher than the best so far, so the
     * earliest entry wins a tie: for visible levels ordered A < B = C, B is returned, and null is
     * returned when nothing is visible.
     */
    private TreeEntry findSelected() {
        TreeEntry treeNode = null;
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            TreeEntry treeNode2 = (TreeEntry)iterator.next();
            if (!treeNode2.isVisible() || treeNode != null && treeNode.getColor().compareTo(treeNode2.getColor()) >= 0) continue;
            treeNode = treeNode2;
        }
        return treeNode;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so callers need no checked exception
     * handling.
     */
    public static Class loadClass(String string) {
        try {
            return Class.forName(string);
        }
        catch (ClassNotFoundException classNotFoundException) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(classNotFoundException);
        }
    }

    public static Cursor getWaitCursor() {
        return waitCursor;
    }

    /**
     * Static accessor TreeEntry uses to reach its owner's NodeSelection.
     */
    public static NodeSelection getRootNode(dQ tree) {
        return tree.rootNode;
    }

    /**
     * Static accessor TreeEntry uses to resolve a RAC key through its owner's findNode.
     */
    public static TreeEntry findNodeIn(dQ tree, NodeKey key) {
        return tree.findNode(key);
    }

    static {
        // Created once when the class loads and shared by the header and every entry view.
        waitCursor = Cursor.getPredefinedCursor(12);
    }

    /**
     * One entry per tree item; it records what a NodeDescriptor reports through the NodeBuilder
     * and StatusLevelSink callbacks and later builds the entry's view.
     */
    private class TreeEntry implements StatusLevelSink, NodeBuilder {
        private TreeItem item;
        private ComponentType type;
        private NodeState state;
        private StatusLevel color;
        private String label;
        private TreeItem[] children;
        private JPanel view;
        public final boolean assertionsDisabled = !(dQ.classCache == null ? (dQ.classCache = dQ.loadClass("unnamed.dQ")) : dQ.classCache).desiredAssertionStatus();
        private final dQ owner;

        public TreeEntry(TreeItem treeItem) {
            owner = dQ.this;
            item = treeItem;
        }

        /**
         * Callbacks whose data the view does not use are ignored; only children, label, type,
         * state and status level are stored.
         */
        public void setDetails(NodeDetails details) {
        }

        public void setEquipment(EquipmentInfo info, int index) {
        }

        public void setChildren(TreeItem[] items) {
            children = items;
        }

        public void setName(String string) {
        }

        public void setEnabled(boolean bl) {
        }

        public void setLabel(String string) {
            label = string;
        }

        public void setDescription(String string) {
        }

        public void setConfig(NodeConfig config) {
        }

        public void setType(ComponentType componentType) {
            type = componentType;
        }

        public void setState(NodeState nodeState) {
            state = nodeState;
        }

        public void setStatusItems(StatusItem[] items) {
        }

        public void setStatusLevel(StatusLevel level) {
            color = level;
        }

        /**
         * A RAC_REFERENCE counts as visible without a level of its own because createView fills it
         * from its RAC.
         */
        public boolean isVisible() {
            return type.isDisplayable() && state != null && (type == ComponentType.RAC_REFERENCE || color != null);
        }

        /**
         * Builds the view once and caches it. A STACKED entry shows its icon above the label;
         * others put the icon on the left with the label beside it taking extra width, and a
         * RAC_REFERENCE shows only the icon.
         */
        public JComponent createView() {
            if (view == null) {
                JLabel jLabel = new JLabel(type.getIcon());
                JPanel jPanel = new JPanel(new GridBagLayout());
                jPanel.add(jLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
                JLabel jLabel2 = new JLabel(label);
                jLabel2.setFont(FontFactory.getLabelFont());
                view = new JPanel(new GridBagLayout());
                view.setOpaque(false);
                if (type == ComponentType.STACKED) {
                    view.add(jPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 0, new Insets(1, 0, 0, 0), 0, 0));
                    view.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
                } else {
                    view.add(jPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
                    if (type == ComponentType.RAC_REFERENCE) {
                        // A reference must reach this point without a level, as the level set just
                        // below would otherwise overwrite one from the descriptor.
                        if (!assertionsDisabled && color != null) {
                            throw new AssertionError();
                        }
                        // a RAC reference shows the colour of the RAC it points to
                        color = this.findSelectedChild().getColor();
                    } else {
                        view.add(jLabel2, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 17, 0, new Insets(0, 2, 0, 0), 0, 0));
                    }
                }
                view.setCursor(dQ.getWaitCursor());
                view.addMouseListener(new MouseForwarder(this.getItem(), dQ.getRootNode(this.owner)));
                jPanel.setOpaque(true);
                // The level is non-null here only when the entry is visible or is a resolved
                // reference; buildComponent calls this only for visible entries.
                jPanel.setBackground(color.getColor());
            }
            return view;
        }

        /**
         * An entry whose descriptor never called setChildren yields an empty list, so addRoots
         * adds nothing for it.
         */
        public Collection getChildren() {
            if (children == null) {
                return new ArrayList();
            }
            return Arrays.asList(children);
        }

        public NodeState getState() {
            return state;
        }

        public StatusLevel getColor() {
            return color;
        }

        public ComponentType getType() {
            return type;
        }

        public TreeItem getItem() {
            // For a RAC_REFERENCE this is resolved through findNode on every call, so it throws if
            // the referenced RAC is missing.
            if (type == ComponentType.RAC_REFERENCE) {
                return this.findSelectedChild().getItem();
            }
            return item;
        }

        private TreeEntry findSelectedChild() {
            // Only references carry a RAC key in their state, hence the type check.
            if (!assertionsDisabled && type != ComponentType.RAC_REFERENCE) {
                throw new AssertionError();
            }
            return dQ.findNodeIn(this.owner, state.getRacKey());
        }

    }

}
