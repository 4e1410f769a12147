package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the table's items after every added filter has run and, once a comparator is set, in
 * comparator order.
 */
public class SortableListModel extends ObservableComponent implements SortedItemSource {

    private ItemTable table;

    private StateListener tableListener;

    private List items = new ArrayList( );

    private List filters = new ArrayList( );

    private ItemComparator comparator = null;

    private StateListener resorter;

    private StateListener remerger;

    /**
     * The list is loaded once here, so getItems returns the table's items even before attach.
     */
    public SortableListModel( String name, ItemTable table ) {
        super( name );
        if( table == null )
            throw new IllegalArgumentException( );
        this.table = table;
        //Create the listeners
        tableListener = new TableRefreshListener( this );
        resorter = new ResortListener( this );
        remerger = new RefilterListener( this );
        //do a merge and resort of everything
        refreshWithMode( 0 );
        //And attach
        addDependency( table );
    }

    /** Only a single comparator can be provided for sorting */
    public void setComparator( ItemComparator comparator ) {
        // A null comparator throws. The previous comparator is unhooked first so its changes no
        // longer resort this list.
        if( comparator == null )
            throw new IllegalArgumentException( );
        //Detach from the existing one
        if( this.comparator != null )
            this.comparator.removeListener( resorter );
        //And attach the new one
        this.comparator = comparator;
        this.comparator.addListener( resorter );
        //Re-sort the components according to the new sort type
        refreshWithMode( 2 );
    }

    /**
     * Filters are kept in the order added and duplicates are kept, so the same filter added twice
     * runs twice per refresh.
     */
    public void addListener( ItemFilter filter ) {
        if( filter == null )
            throw new IllegalArgumentException( );
        this.filters.add( filter );
        filter.addListener( remerger );
        //Refilter the items according to the new listener
        refreshWithMode( 1 );
    }

    /**
     * Returns the held list itself. The reference is reassigned on every mode 0 or 1 refresh, so a
     * caller keeping an older one does not see later reloads.
     */
    public List getItems( ) {
        return items;
    }

    public ItemDescriptor getDescriptor( ) {
        return table.getDescriptor( );
    }

    /**
     * Refreshes after hooking the table listener, so changes made while detached are picked up.
     */
    public void attach() {
        table.addListener( tableListener );
        //Now guarantee that we get up-to-date
        refreshState( );
        refreshAll( );
    }

    public void detach() {
        table.removeListener( tableListener );
    }

    private void refreshAll( ) {
        refreshWithMode( 0 );
    }

    private void refreshSorted( ) {
        refreshWithMode( 2 );
    }

    private void refreshFiltered( ) {
        refreshWithMode( 1 );
    }

    /** Mode 0 reloads everything, mode 1 refilters, mode 2 only sorts */
    private void refreshWithMode( int mode ) {
        // Modes 0 and 1 do the same work here; any other value only sorts and fires.
        if( mode == 0 || mode == 1 ) {
            //make a new list in the table's state
            items = table.getItems( );
            //Let the filters know that the items have changed
            applyFilters( );
        }
        //sort the list in the current order
        sortItems( );
        fireChanged( );
    }

    private void applyFilters( ) {
        Iterator it = filters.iterator( );
        while( it.hasNext( ) ) {
            ( (ItemFilter) it.next( ) ).filter( items );
        }
    }

    private void sortItems( ) {
        //if it can be sorted
        if( comparator != null ) {
            // The list from the table must allow element replacement, or Collections.sort throws
            // UnsupportedOperationException.
            Collections.sort( items, comparator );
        }
    }


    /** Accessors for the listener classes */
    public static void invokeRefreshAll( SortableListModel model ) {
        model.refreshAll( );
    }

    public static void invokeRefreshSorted( SortableListModel model ) {
        model.refreshSorted( );
    }

    public static void invokeRefreshFiltered( SortableListModel model ) {
        model.refreshFiltered( );
    }

}
