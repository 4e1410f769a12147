/*
 * Equipment node of kind NMS that exposes exactly one child entry, built from the node's
 * identifier and title. It requires its device and linked device to implement ChildFinder and
 * registers for their CHANGED events when attached. findChild falls back to those devices when the
 * node itself finds nothing.
 */
package unnamed;

public class NmsNode extends EquipmentNode
    implements ChildFinder
{

    public NmsNode(String name, NetworkModel realTree, TreeAppFactory appFactory, NodeCollection nodeCol)
    {
        super(name, realTree, appFactory, nodeCol);
    }

    public void attach(Device device)
    {
        // With assertions off this check is skipped, and a device that is not a ChildFinder only
        // fails later in findChild.
        assert device instanceof ChildFinder : device + " " + device.getClass();
        super.attach(device);
        // Registration happens after super.attach, which sets the device returned by getDevice.
        getDevice().register(DeviceEventType.CHANGED, this);
    }

    public void attachTo(NodeKey key, Device device)
    {
        assert device instanceof ChildFinder;
        super.attachTo(key, device);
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
        return getTitle() + " NMS";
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
        return ((ChildFinder)getLinkedDevice()).findChild(name, type);
    }

}
