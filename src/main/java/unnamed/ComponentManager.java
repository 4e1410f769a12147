package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import wmt.common.framework.EventOID;

/**
 * Keeps the current network components in a ComponentStore, rebuilt from the source, and hands
 * each change requestor a snapshot of the changed nodes.
 */
public class ComponentManager extends BaseTable implements ComponentFinder, ComponentRepository, SourceControl, SnapshotSource {


    private final ComponentStore componentStore;

    private ComponentLocator fallbackLocator;

    private final ComponentSource source;

    private final NodeRegistry registry;

    private Map snapshots;


    /**
     * registry and source must be non-null. Listening to the source makes its updates trigger a
     * full rebuild in handleUpdate.
     */
    public ComponentManager( String name, NodeRegistry registry, ComponentSource source ) {
        super( name );
        //Initialize the structures
        this.componentStore = new ComponentStore( );
        this.fallbackLocator = null;
        //the snapshot of each requestor
        this.snapshots = new HashMap( );
        //Initialize the source and the registry
        Assertions.checkNotNull( registry, source );
        this.source = source;
        this.registry = registry;
        //Connect the source and the registry
        addDependency( this.registry );
        addDependency( this.source );
        listenTo( this.source );
    }

    public void setFallbackLocator( ComponentLocator locator ) {
        Assertions.checkNotNull( locator );
        fallbackLocator = locator;
    }

    public ComponentPolicy[ ] getNodes( ) {
        return componentStore.getNodes( );
    }

    /**
     * Nodes matching src are tried in sorted order, first for an exact event-id match and then
     * through the fallback locator; the first hit wins. If neither finds a component, including
     * when no node matches src, IllegalArgumentException is thrown.
     */
    public NetworkComponent findComponent( String src, EventOID oid ) {
        Assertions.checkNotNull( src, oid );
        //Try to find an exact match
        NetworkComponent res = null;
        ComponentPolicy[ ] components = findNodes( src );
        for( int i = 0; i < components.length; i++ ) {
            NetworkComponent component = lookupComponent( components[i] );
            if( component != null && component.getEventId( ).matches( oid ) ) {
                res = component;
                break;
            }
        }
        //If we fail in finding a perfect match, we then ask the fallback locator
        if( res == null && fallbackLocator != null ) {
            for( int i = 0; i < components.length; i++ ) {
                ComponentPolicy component = components[i];
                NetworkComponent candidate = fallbackLocator.locate( component, oid );
                if( candidate != null ) {
                    res = candidate;
                    break;
                }
            }
        }
        //If the res could not be found, raise an exception
        if( res == null ) {
            throw new IllegalArgumentException( "Component not found for '" + src + "'->" + components + ", " + oid );
        }
        return res;
    }

    public NetworkComponent lookupComponent( ComponentPolicy node ) {
        return componentStore.getComponent( node );
    }

    public NetworkComponent getSubComponent( ComponentPolicy node ) {
        return componentStore.getSubComponent( node );
    }

    public NetworkComponent getChildComponent( ComponentPolicy node ) {
        return componentStore.getChildComponent( node );
    }

    public boolean containsNode( ComponentPolicy node ) {
        return componentStore.contains( node );
    }

    /**
     * Each mutation expects no pending changes and publishes its own at the end. With assertions
     * off, leftover changes would go out together with the new ones.
     */
    public void removeNode( ComponentPolicy node ) {
        //Check if there are any pending changes
        checkNoPendingChanges( );
        //Now remove the node
        componentStore.remove( node );
        applyChanges( true );
    }

    public boolean isRegistered( ComponentPolicy node ) {
        return componentStore.isRegistered( node );
    }


    /**
     * Resets the store to the registry's initial components and publishes with updateObservers
     * false before the base class reinitializes.
     */
    public void reinitialize( ) {
        checkNoPendingChanges( );
        componentStore.setAll( registry.getInitialComponents( ) );
        applyChanges( false );
        super.reinitialize( );
    }


    public void updateComponents( NetworkComponent[] newComponents ) {
        checkNoPendingChanges( );
        componentStore.update( newComponents );
        applyChanges( true );
    }

    /**
     * Nodes without a component are skipped. Sorting requires the components to be mutually
     * comparable, or it throws ClassCastException.
     */
    public NetworkComponent[ ] getComponents( ) {
        List receiver = new ArrayList( );
        ComponentPolicy[ ] nodes = componentStore.getNodes( );
        //Collect the component of each node
        for( int i = 0; i < nodes.length; i++ ) {
            NetworkComponent component = componentStore.getComponent( nodes[i] );
            if( component != null )
                receiver.add( component );
        }
        //Sort the collection now
        return sortToArray( receiver );
    }

    public TerminalType getTerminalType( ) {
        return registry.getTerminalType( );
    }

    public ComponentPolicy findNode( String name ) {
        return registry.findNode( name );
    }

    public ComponentDetails getDetails( ComponentPolicy node ) {
        return source.getDetails( node );
    }

    public void refreshNodes( ) {
        //Nothing to do
    }

    public void resetSource( ) {
        source.reset( );
    }

    /**
     * Matches are sorted so findComponent always checks them in the same order.
     */
    private ComponentPolicy[ ] findNodes( String name ) {
        Assertions.checkNotNull( (Object) name );
        List receiver = new ArrayList( );
        ComponentPolicy[ ] nodes = componentStore.getNodes( );
        //Collect the nodes matching the name
        for( int i = 0; i < nodes.length; i++ ) {
            ComponentPolicy node = nodes[i];
            if( node.matchesName( name ) )
                receiver.add( node );
        }
        Collections.sort( receiver );
        ComponentPolicy[ ] res = new ComponentPolicy[receiver.size( )];
        receiver.toArray( res );
        return res;
    }

    /**
     * Only updates from the source rebuild; events from any other origin are ignored.
     */
    public void handleUpdate( UpdateEvent event ) {
        if( event.getSource( ) == source ) {
            //get all the new stuff rebuilt
            refreshAll( );
        }
    }

    /**
     * Observers get one fireChanged for the whole rebuild, because applyChanges is called here
     * with updateObservers false.
     */
    private void refreshAll( ) {
        //Mark the start of the total refresh
        setBulkUpdate( true );
        //Check if there are any pending changes
        checkNoPendingChanges( );
        //Rebuild the components and publish the changes
        rebuildComponents( );
        applyChanges( false );
        //create the standard update for everything
        fireChanged( );
        //Mark the end of the total refresh
        setBulkUpdate( false );
    }

    private void checkNoPendingChanges( ) {
        assert !componentStore.hasChanges( ) : "Previous changes have occurred!";
    }

    /**
     * Snapshots are filled before the change set is cleared, since they read it. No changes means
     * no snapshot update and no notification.
     */
    private void applyChanges( boolean updateObservers ) {
        if( componentStore.hasChanges( ) ) {
            collectSnapshots( componentStore.getChanges( ) );
            //Clear the set
            componentStore.clearChanges( );
            //Now notify the observers
            fireComponentsChanged( updateObservers );
        }
    }

    /**
     * Every component must have details from the source. Null details trip the assertion or, with
     * assertions off, throw NullPointerException at getDescriptor.
     */
    private void rebuildComponents( ) {
        //Re-initialize all the components with the new ones
        NetworkComponent[ ] components = source.getComponents( );
        componentStore.setAll( components );
        //next, update their information
        for( int i = 0; i < components.length; i++ ) {
            NetworkComponent component = components[i];
            ComponentDetails details = source.getDetails( component.getNode( ) );
            assert details != null;
            componentStore.setDetails( component.getNode( ), details.getDescriptor( ) );
        }
    }

    public NetworkComponent[ ] getChildComponents( ) {
        List receiver = new ArrayList( );
        ComponentPolicy[ ] nodes = componentStore.getNodes( );
        //Collect the child component of each node
        for( int i = 0; i < nodes.length; i++ ) {
            NetworkComponent component = componentStore.getChildComponent( nodes[i] );
            if( component != null )
                receiver.add( component );
        }
        //Sort the collection now
        return sortToArray( receiver );
    }

    /**
     * One snapshot per requestor. A repeated request trips the assertion or, with assertions off,
     * returns the existing snapshot.
     */
    public ChangeNotification.Snapshot requestSnapshot( ChangeNotification.Requestor requestor ) {
        //Register the requestor and hand out its snapshot
        if( snapshots.containsKey( requestor ) ) {
            //Shouldn't ever fire unless the code has a bug in it!
            assert false;
            return (ChangeNotification.Snapshot) snapshots.get( requestor );
        }
        ComponentSnapshot snapshot = new ComponentSnapshot( );
        snapshots.put( requestor, snapshot );
        return snapshot;
    }

    /**
     * Every requestor gets the same change set added and is notified immediately. Snapshots keep
     * accumulating until the requestor clears them.
     */
    private void collectSnapshots( Set changedNodes ) {
        Iterator it = snapshots.keySet( ).iterator( );
        while( it.hasNext( ) ) {
            ChangeNotification.Requestor requestor = (ChangeNotification.Requestor) it.next( );
            ComponentSnapshot snapshot = (ComponentSnapshot) snapshots.get( requestor );
            //Accumulate all the changes for the snapshot
            ComponentSnapshot.addComponentsTo( snapshot, changedNodes );
            //Notify the requestor that its snapshot is ready
            requestor.snapshotReady( snapshot );
        }
    }

    private NetworkComponent[] sortToArray( List receiver ) {
        Collections.sort( receiver );
        NetworkComponent[ ] contents = new NetworkComponent[receiver.size( )];
        receiver.toArray( contents );
        return contents;
    }

}
