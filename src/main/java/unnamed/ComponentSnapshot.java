/*
 * Collects the nodes reported across change batches, with repeats merged by the HashSet.
 * addComponentsTo merges in a batch, getComponents returns a sorted array copy that callers may
 * change freely, and clearComponents empties the collection.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ComponentSnapshot implements ChangeNotification.Snapshot {

    /**
     * Holds ComponentPolicy values. Because it is a HashSet, a node added in several batches is
     * listed once.
     */
    private final Set components;

    private boolean ready;


    ComponentSnapshot( ) {
        //Initialize
        this.components = new HashSet( );
        this.ready = true;
    }

    public void clearComponents( ) {
        assert ready;
        components.clear( );
    }

    public ComponentPolicy[ ] getComponents( ) {
        assert ready;
        // Sorting uses the natural ordering of ComponentPolicy, so the elements must be mutually
        // comparable.
        ComponentPolicy[ ] newComponents = (ComponentPolicy[]) components.toArray( new ComponentPolicy[components.size( )] );
        Arrays.sort( newComponents );
        return newComponents;
    }

    private void addComponents( Set set ) {
        components.addAll( set );
    }

    /**
     * This static entry point lets callers in the package add a batch without reaching the private
     * instance method.
     */
    public static void addComponentsTo( ComponentSnapshot snapshot, Set set ) {
        snapshot.addComponents( set );
    }
}
