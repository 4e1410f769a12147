/*
 * Equipment node of kind NMS that exposes exactly one child entry, built from the node's
 * identifier and title. It requires its device and linked device to implement ChildFinder and
 * registers for their CHANGED events when attached. findChild falls back to those devices when the
 * node itself finds nothing.
 */
package unnamed;

public class dy extends EquipmentNode
    implements ChildFinder
{

    public dy(String name, NetworkModel realTree, TreeAppFactory appFactory, NodeCollection nodeCol)
    {
        super(name, realTree, appFactory, nodeCol);
    }

    public void attach(Device item)
    {
        // With assertions off this check is skipped, and a device that is not a ChildFinder only
        // fails later in findChild.
        if (!assertionsDisabled && !(item instanceof ChildFinder)) {
            throw new AssertionError(
                new StringBuffer().append(item).append(" ").append(item.getClass()).toString());
        }
        super.attach(item);
        // Registration happens after super.attach, which sets the device returned by getDevice.
        getDevice().register(DeviceEventType.CHANGED, this);
    }

    public void attachTo(NodeKey item, Device transform)
    {
        if (!assertionsDisabled && !(transform instanceof ChildFinder)) {
            throw new AssertionError();
        }
        super.attachTo(item, transform);
        // As in attach, registration uses the linked device set by super.attachTo.
        getLinkedDevice().register(DeviceEventType.CHANGED, this);
    }

    public ComponentType getKind()
    {
        return ComponentType.NMS;
    }

    public int childCount()
    {
        return 1;
    }

    public ItemInfo getItemAt(int index)
    {
        checkIndex(index);
        // Every valid index maps to the node's own identifier; the label below is its title
        // followed by " NMS".
        return ItemInfo.of(getIdentifier());
    }

    public String getLabelAt(int index)
    {
        checkIndex(index);
        return new StringBuffer().append(getTitle()).append(" NMS").toString();
    }

    public ChildNode findChild(String name, ComponentType type)
    {
        // Search order is this node, then the device, then the linked device; the first non-null
        // result wins, and null means none of them matched.
        ChildNode found = super.findChild(name, type);
        if(found != null)
            return found;
        found = ((ChildFinder)getDevice()).findChild(name, type);
        if(found != null)
            return found;
        found = ((ChildFinder)getLinkedDevice()).findChild(name, type);
        if(found != null)
            return found;
        else
            return null;
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the static initializer below needs
     * no checked exception handling.
     */
    public static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException ex)
        {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    /**
     * Evaluated once at class load; true when assertions are disabled for the class, so the checks
     * in attach and attachTo are skipped.
     */
    public static final boolean assertionsDisabled = !(dy.classCache == null ? (dy.classCache = loadClass("unnamed.dy")) : dy.classCache).desiredAssertionStatus();
    public static Class classCache;

}
