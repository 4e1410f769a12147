/*
 * Wraps one TreeItem and its NodeModel in a Swing tree node. The model answers each query about
 * the item: first item, last item, count and index. The node's name, count and enabled state are
 * the model's own. Lookups for other nodes go to the parent resolver.
 */
package unnamed;

import javax.swing.tree.DefaultMutableTreeNode;

public class ObjectTreeNode extends DefaultMutableTreeNode implements IndexedNode, NodeResolver {

    private final NodeModel model;

    private final TreeItem node;

    private final NodeResolver parent;

    public ObjectTreeNode( NodeModel model, TreeItem node, NodeResolver parent ) {
        //set everything up
        Assertions.checkNotNull( model, node, parent );
        this.model = model;
        this.node = node;
        this.parent = parent;
    }

    public TreeItem getFirstItem( ) {
        return model.firstItemOf( node );
    }

    public int getIndex( ) {
        return model.indexOf( node );
    }

    public TreeItem getLastItem( ) {
        return model.lastItemOf( node );
    }

    public int getItemCount( ) {
        return model.itemCountOf( node );
    }

    public boolean hasActions( ) {
        //We have nothing to do here
        return false;
    }

    public String getName( ) {
        return model.getName( );
    }

    public int getCount( ) {
        return model.getCount( );
    }

    public String toString( ) {
        return getName( );
    }

    /**
     * Only another ObjectTreeNode is accepted. The parent receives that node's model, not the node
     * itself.
     */
    public NodeView getNodeFor( Object node ) {
        if( !( node instanceof ObjectTreeNode ) )
            throw new IllegalArgumentException( );
        //delegate back to the parent, using the model, not the node
        ObjectTreeNode other = (ObjectTreeNode) node;
        return parent.getNodeFor( other.model );
    }

    /**
     * Example: nodes with indexes 2 and 5 compare as -1, so the node with index 2 comes first.
     * Equal indexes give 0.
     */
    public int compareTo( Object obj ) {
        //Order by index; anything that is not a node sorts first
        if( !( obj instanceof ObjectTreeNode ) )
            return -1;
        ObjectTreeNode other = (ObjectTreeNode) obj;
        if( getIndex( ) > other.getIndex( ) )
            return 1;
        else if( getIndex( ) < other.getIndex( ) )
            return -1;
        else
            return 0;
    }

    public boolean isEnabled( ) {
        return model.isEnabled( );
    }
}
