/*
 * Status node that rolls up the status levels of the items in a ChildList. It registers the list
 * and one or two status providers as sources and watches them, so any change fires a change of
 * this node. When visited, it writes the rolled-up level into the StatusLevelSink target.
 */
package unnamed;

public class ChildrenNode extends StatusNode
    implements StatusProvider
{

    public ChildrenNode(String name, ChildList children, StatusProvider firstProvider, StatusProvider secondProvider)
    {
        super(name);
        // The list is required; the second provider is optional and skipped when null.
        Checks.notNull(children);
        child = children;
        add(child);
        watch(child);
        add((StatusSource)firstProvider, true);
        watch(firstProvider);
        if(secondProvider != null)
        {
            add((StatusSource)secondProvider, true);
            watch(secondProvider);
        }
    }

    /**
     * Takes the highest level among the items at index 0: levels LOWEST, X and Y with Y highest
     * give Y. An empty list gives NONE, and every item must be an AlarmStatus.
     */
    public StatusLevel computeMaxColor()
    {
        StatusItem rows[] = child.getStatusItems(0);
        if(rows.length == 0)
            return StatusLevel.NONE;
        StatusLevel maxLevel = StatusLevel.LOWEST;
        for(int i = 0; i < rows.length; i++)
        {
            AlarmStatus status = (AlarmStatus)rows[i];
            if(status.getStatusLevel().compareTo(maxLevel) > 0)
                maxLevel = status.getStatusLevel();
        }

        return maxLevel;
    }

    public boolean hasChildren()
    {
        return child.hasItems();
    }

    public void onChange(StateChange st)
    {
        fireChanged();
    }

    public void onDetach()
    {
    }

    public void visit(VisitTarget target)
    {
        StatusLevelSink sink = (StatusLevelSink)target;
        // An inactive node always reports LOWEST, whatever its children hold.
        if(isActive())
            sink.setStatusLevel(computeMaxColor());
        else
            sink.setStatusLevel(StatusLevel.LOWEST);
    }

    private ChildList child;
}
