/*
 * Collects an item's attributes, one setter each, as a NodeDescriptor's describeTo reports them,
 * plus whatever the inherited StatusLevelSink methods receive.
 */
package unnamed;

/**
 * Receives the attributes that a node descriptor reports.
 */
public interface NodeBuilder extends StatusLevelSink {

    void setDetails(NodeDetails details);

    void setEquipment(EquipmentInfo info, int index);

    void setChildren(TreeItem[] items);

    void setName(String name);

    void setEnabled(boolean enabled);

    void setLabel(String label);

    void setDescription(String description);

    void setConfig(NodeConfig config);

    void setType(ComponentType type);

    void setState(NodeState state);
}
