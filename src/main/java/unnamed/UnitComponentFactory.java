/*
 * Builds a tree of CardView objects for one equipment item. The controller's dispatcher for the
 * item is handed this factory, and buildView then reads the kind, label, icon, options, units and
 * indicators recorded through the setters to choose a view shape. Group, stack and framed items
 * recurse through createChildren, which makes a fresh factory per unit. Each built view gets the
 * hover forwarder and link cursor; when settings are present, it and its children are registered
 * and get enter and exit callbacks. Fields are never reset, so a second create on one factory
 * reuses earlier values.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class UnitComponentFactory implements NodeListener, IndicatorReceiver {

    private CardView view;

    private ComponentType type;
    private ProtectionType protection;
    private String label;
    private String tooltip;
    private String iconName;
    private ItemSource source;
    private CardItem[] units;
    private Severity severity;
    private EquipmentItem[] indicators;
    /**
     * Options that were never set read as 0 through getOption.
     */
    private Map optionValues = new HashMap();

    /**
     * Set to 350 wide and 0 high only by the public three-argument constructor; child factories
     * leave it null.
     */
    private Dimension size;
    private boolean primary;
    /**
     * Public constructors pass true, while child factories get false from isNested, so only the
     * top-level item can receive the extra frame wrapper in buildView.
     */
    private boolean nested;

    private final ControllerListener controller;
    private CardMouseListener mouseListener;
    private MouseAdapter hoverListener;
    private final ItemSettings settings;
    private CardView[] children;

    public UnitComponentFactory(ControllerListener controller) {
        // With no mouse listener and no settings, the views are neither registered nor given enter
        // and exit callbacks.
        this(controller, null, null);
    }

    public UnitComponentFactory(final ControllerListener controller, CardMouseListener mouseListener, ItemSettings settings) {
        this(controller, mouseListener, true, settings);
        this.size = new Dimension(350, 0);
    }

    private UnitComponentFactory(final ControllerListener controller,
                                 CardMouseListener mouseListener, boolean nested, ItemSettings settings) {
        Assertions.notNull(controller);
        this.controller = controller;
        this.mouseListener = mouseListener;
        this.nested = nested;
        this.settings = settings;
    }

    public void create(final CardItem item) {
        DispatchVisitor visitor = controller.createDispatcher(item);
        // Created before the visit and the view build, because createLabelPanel and decorate both
        // attach it.
        hoverListener = new MouseForwarder(item, mouseListener);
        visitor.accept(this);
        buildView(item);
    }

    public void setKind(ComponentType type) {
        this.type = type;
    }

    public void setPolicy(ComponentPolicy policy) {
    }

    public void setProtection(ProtectionType protection) {
        this.protection = protection;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTooltip(String tooltip) {
        this.tooltip = tooltip;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setSource(ItemSource source) {
        this.source = source;
    }

    public void setOption(ItemOption key, int value) {
        this.optionValues.put(key, new Integer(value));
    }

    private int getOption(ItemOption option) {
        Integer value = (Integer) optionValues.get(option);
        if (value == null) {
            return 0;
        }
        return value.intValue();
    }

    public void setUnits(CardItem[] units) {
        this.units = units;
    }

    public void setIndicators(EquipmentItem[] indicators) {
        this.indicators = indicators;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    /**
     * Ignored; the card shows none of these.
     */
    public void setSerialNumber(String serialNumber) {
    }

    public void setProductName(String productName) {
    }

    public void setHardwareVersion(HardwareVersion hwVersion) {
    }

    public void setStatus(boolean status) {
    }

    public void setVersion(VersionInfo version) {
    }

    public void setManufacturer(Manufacturer mfg, int model) {
    }

    private void buildView(final CardItem item) {
        if ((type == ComponentType.GROUP) && units != null) {
            createChildren();
            view = new CompositeCardView(children);
            view.setLabelPanel(createLabelPanel());
            // A null severity leaves the severity icon null.
            view.setSeverityIcon(severity == null ? null : severity.getIcon());

        } else if ((type == ComponentType.STACK) && units != null) {
            createChildren();
            // A stack is first built as a stacked view and then wrapped in a frame, so the frame's
            // only child is the stack.
            view = new StackedCardView(children);
            view = new FramedCardView(loadIcon(), protection, label, iconName, getOption(ItemOption.CARD_TYPE),
                    source, new CardView[]{view}, size, primary);

        } else if (type.isSimple()) {
            view = new ItemCard(loadIcon(), label, tooltip, iconName);
            view.setLabelPanel(createLabelPanel());
            view.setSeverityIcon(severity == null ? null : severity.getIcon());

        } else {
            boolean protectionNode = (protection == ProtectionType.RING);
            // Ring nodes read the ring card-type option instead of the plain card type; a missing
            // option gives 0.
            int cardType = getOption(protectionNode ? ItemOption.RING_CARD_TYPE : ItemOption.CARD_TYPE);
            createChildren();
            FramedCardView frame = new FramedCardView(loadIcon(), protection, label, iconName, cardType, source, children, size, primary);
            view = frame;
            view.setLabelPanel(createLabelPanel());
            if (protectionNode) {
                frame.setEastType(getOption(ItemOption.EAST_TYPE));
                frame.setWestType(getOption(ItemOption.WEST_TYPE));

                // A ring node needs at least two children here, or these lines index past the
                // array.
                children[0].setCaption("East");
                children[1].setCaption("West");

            } else if (children.length == 2) {
                children[0].setCaption("Primary");
                children[1].setCaption("Secondary");
            }
        }

        layoutComponent(item);

        // Only a top-level view that is not already framed gets wrapped; for example, a data card
        // labelled "DAC 3" becomes "DATA 3", since the first four characters are dropped.
        if (!(view instanceof FramedCardView) && nested) {
            ComponentType itemType = ((CardUnit) item).getType();
            if (itemType == ComponentType.DATA_CARD
                    || itemType == ComponentType.DATA_MODULE) {
                if (label.startsWith("DAC")) {
                    label = "DATA " + label.substring(4);
                }
            }

            view = new FramedCardView(loadIcon(), protection, label, iconName, getOption(ItemOption.CARD_TYPE),
                    source, new CardView[]{view}, size, primary);
            // Runs a second time for the frame, so settings also registers the frame and registers
            // the children again.
            layoutComponent(item);
        }
    }

    private void layoutComponent(CardItem item) {
        // Without settings, only the hover forwarder and cursor are applied.
        if (settings != null) {
            registerChildren(item);

            settings.register(item, view);
            attachHover(item, view);
        }
        decorate(view);
    }

    private void attachHover(final CardItem card, CardView view) {
        view.addMouseHandler(new MouseAdapter() {
            public void mouseExited(MouseEvent e) {
                // Consuming the event makes any later handler of this kind skip the same event, so
                // each enter or exit is reported for just one card.
                if (!e.isConsumed()) {
                    settings.onExit(card);
                    e.consume();
                }
            }

            public void mouseEntered(MouseEvent e) {
                if (!e.isConsumed()) {
                    settings.onEnter(card);
                    e.consume();
                }
            }
        });
    }

    private void registerChildren(CardItem parent) {
        if (children == null) {
            return;
        }
        for (int i = 0; i < children.length; i++) {
            CardView child = children[i];
            settings.register(parent, child);
        }
    }

    private void decorate(CardView view) {
        view.addMouseHandler(hoverListener);
        view.getComponent().setCursor(FontFactory.LINK_CURSOR);
    }

    private JComponent createLabelPanel() {
        // A single row whose columns grow with the indicator count, with a 1-pixel horizontal gap
        // between them.
        final JPanel panel = new JPanel(new GridLayout(1, 0, 1, 0));
        panel.setOpaque(false);
        if (indicators != null) {
            for (int i = 0; i < indicators.length; i++) {
                EquipmentItem item = indicators[i];
                JLabel label = new JLabel(item.getIcon());
                // Indicator icons forward hover events just as the card does.
                label.addMouseListener(hoverListener);
                label.setToolTipText(item.getDescription());
                panel.add(label);
            }
        }
        return panel;
    }

    private ImageIcon loadIcon() {
        ImageIcon icon = type.getIcon();
        if (icon == null) {
            // A missing icon is only printed to standard output, and the null icon is still passed
            // on to the view.
            System.out.println("Can't find icon for type: " + type.getCode() + " - " + type.getName());
        }
        return icon;
    }

    /**
     * Children are built depth-first, and each index matches its index in units. An item whose
     * units were never set has none.
     */
    private void createChildren() {
        // Units that were never set become an empty array, so the item gets no children instead of
        // a null array.
        if (units == null) {
            units = new CardItem[0];
        }
        CardView[] children = new CardView[units.length];
        for (int i = 0; i < units.length; i++) {
            // Each child uses a fresh factory that shares the controller, mouse listener and
            // settings but is not nested.
            UnitComponentFactory factory = new UnitComponentFactory(controller, mouseListener, isNested(), settings);
            factory.create(units[i]);
            children[i] = factory.view;
        }
        this.children = children;
    }

    private boolean isNested() {
        // Always false, so child factories never add the extra frame wrapper.
        return false;
    }

    public CardView getComponent() {
        // Null until create has run.
        return view;
    }

}
