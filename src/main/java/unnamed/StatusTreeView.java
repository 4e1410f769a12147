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

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusTreeView {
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
    private NodeSelection selection;
    private static final Cursor handCursor;


    public StatusTreeView(NodeFactory factory, ComponentTreeModel model, Visitor dispatcher) {
        pending = new LinkedList();
        nodes = new ArrayList();
        selection = new NodeSelection(NodeDefaults.DEFAULT);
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
            TreeEntry entry = new TreeEntry(item);
            // The descriptor reports the item's type, label, state, status level and children
            // through the TreeEntry's setter callbacks.
            descriptor.describeTo(entry);
            nodes.add(entry);
            // Items are not checked against ones already seen, so a child that leads back to an
            // ancestor keeps the loop running forever and a shared child gets one entry per
            // parent.
            pending.addAll(entry.getChildren());
        }
    }

    /**
     * Builds a new TreeLayout on each call; entries keep the view cached by createView, so a second
     * call reuses the same components, with the listeners they got on the first call.
     */
    public JComponent buildComponent() {
        panel = new TreeLayout(model.getTerminal());
        for (int i = 0; i < nodes.size(); ++i) {
            TreeEntry entry = (TreeEntry)nodes.get(i);
            // Entries without a displayable type, a state or a status level are left out of the
            // panel.
            if (!entry.isVisible()) continue;
            boolean cached = entry.view != null;
            JComponent view = entry.createView();
            TreeItem item = entry.getItem();
            // getItem redirects a RAC_REFERENCE to its RAC's item, so clicks on a reference are
            // dispatched for the RAC.
            if (!cached) {
                view.addMouseListener(new ItemClickListener(dispatcher, item));
                dispatcher.addHighlightListener(item, new SelectionStyler(view, entry.getType(), panel));
            }
            view.invalidate();
            panel.add(entry.getState().getPolicy(), view);
        }
        // The header comes after the loop because createView has by then copied each reference's
        // level from its RAC, and findHighest compares those levels.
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
            TreeEntry entry = (TreeEntry)iterator.next();
            if (entry.getType() != ComponentType.RAC || !key.equals(entry.getState())) continue;
            return entry;
        }
        throw new RuntimeException("RAC not found for " + key);
    }

    /**
     * Needs at least one visible entry; with none, findHighest returns null and reading its
     * colour fails.
     */
    private JComponent createHeader() {
        TreeEntry entry = this.findHighest();
        JPanel header = new JPanel(new GridBagLayout());
        header.setOpaque(false);
        JLabel iconLabel = new JLabel(ComponentType.IDU.getIcon());
        iconLabel.setOpaque(true);
        iconLabel.setBackground(entry.getLevel().getColor());
        iconLabel.setPreferredSize(new Dimension(30, 30));
        // Icon sits in the first column with no extra weight; the "IDU" text in the next column
        // takes all extra width (weightx 1.0).
        header.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 1, 1, 1), 4, 4));
        JLabel nameLabel = new JLabel("IDU");
        nameLabel.setFont(FontFactory.getHeaderFont());
        header.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
        header.setCursor(handCursor);
        // Clicking the header navigates to the item of the entry with the highest level.
        header.addMouseListener(new MouseForwarder(entry.getItem(), selection));
        return header;
    }

    /**
     * Keeps the first visible entry whose level is strictly higher than the best so far, so the
     * earliest entry wins a tie: for visible levels ordered A < B = C, B is returned, and null is
     * returned when nothing is visible.
     */
    private TreeEntry findHighest() {
        TreeEntry highest = null;
        Iterator iterator = nodes.iterator();
        while (iterator.hasNext()) {
            TreeEntry entry = (TreeEntry)iterator.next();
            if (!entry.isVisible() || highest != null && highest.getLevel().compareTo(entry.getLevel()) >= 0) continue;
            highest = entry;
        }
        return highest;
    }

    public static Cursor getHandCursor() {
        return handCursor;
    }

    /**
     * Static accessor TreeEntry uses to reach its owner's NodeSelection.
     */
    public static NodeSelection getSelection(StatusTreeView tree) {
        return tree.selection;
    }

    /**
     * Static accessor TreeEntry uses to resolve a RAC key through its owner's findNode.
     */
    public static TreeEntry findNodeIn(StatusTreeView tree, NodeKey key) {
        return tree.findNode(key);
    }

    static {
        // Created once when the class loads and shared by the header and every entry view.
        handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    }

    /**
     * One entry per tree item; it records what a NodeDescriptor reports through the NodeBuilder
     * and StatusLevelSink callbacks and later builds the entry's view.
     */
    private class TreeEntry implements StatusLevelSink, NodeBuilder {
        private TreeItem item;
        private ComponentType type;
        private NodeState state;
        private StatusLevel level;
        private String label;
        private TreeItem[] children;
        private JPanel view;
        private final StatusTreeView owner;

        public TreeEntry(TreeItem item) {
            owner = StatusTreeView.this;
            this.item = item;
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

        public void setName(String name) {
        }

        public void setEnabled(boolean enabled) {
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setDescription(String description) {
        }

        public void setConfig(NodeConfig config) {
        }

        public void setType(ComponentType type) {
            this.type = type;
        }

        public void setState(NodeState state) {
            this.state = state;
        }

        public void setStatusItems(StatusItem[] items) {
        }

        public void setStatusLevel(StatusLevel level) {
            this.level = level;
        }

        /**
         * A RAC_REFERENCE counts as visible without a level of its own because createView fills it
         * from its RAC.
         */
        public boolean isVisible() {
            return type.isDisplayable() && state != null && (type == ComponentType.RAC_REFERENCE || level != null);
        }

        /**
         * Builds the view once and caches it. A STACKED entry shows its icon above the label;
         * others put the icon on the left with the label beside it taking extra width, and a
         * RAC_REFERENCE shows only the icon.
         */
        public JComponent createView() {
            if (view == null) {
                JLabel iconLabel = new JLabel(type.getIcon());
                JPanel iconPanel = new JPanel(new GridBagLayout());
                iconPanel.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                JLabel nameLabel = new JLabel(label);
                nameLabel.setFont(FontFactory.getLabelFont());
                view = new JPanel(new GridBagLayout());
                view.setOpaque(false);
                if (type == ComponentType.STACKED) {
                    view.add(iconPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(1, 0, 0, 0), 0, 0));
                    view.add(nameLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
                } else {
                    view.add(iconPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
                    if (type == ComponentType.RAC_REFERENCE) {
                        // A reference must reach this point without a level, as the level set just
                        // below would otherwise overwrite one from the descriptor.
                        assert level == null;
                        // a RAC reference shows the colour of the RAC it points to
                        level = this.findRac().getLevel();
                    } else {
                        view.add(nameLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
                    }
                }
                view.setCursor(StatusTreeView.getHandCursor());
                view.addMouseListener(new MouseForwarder(this.getItem(), StatusTreeView.getSelection(this.owner)));
                iconPanel.setOpaque(true);
                // The level is non-null here only when the entry is visible or is a resolved
                // reference; buildComponent calls this only for visible entries.
                iconPanel.setBackground(level.getColor());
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

        public StatusLevel getLevel() {
            return level;
        }

        public ComponentType getType() {
            return type;
        }

        public TreeItem getItem() {
            // For a RAC_REFERENCE this is resolved through findNode on every call, so it throws if
            // the referenced RAC is missing.
            if (type == ComponentType.RAC_REFERENCE) {
                return this.findRac().getItem();
            }
            return item;
        }

        private TreeEntry findRac() {
            // Only references carry a RAC key in their state, hence the type check.
            assert type == ComponentType.RAC_REFERENCE;
            return StatusTreeView.findNodeIn(this.owner, state.getRacKey());
        }

    }

}
