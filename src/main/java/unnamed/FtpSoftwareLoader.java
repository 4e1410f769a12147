package unnamed;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.rmi.UnexpectedException;
import java.util.ArrayList;
import java.util.List;

/**
 * Coordinates software loads over FTP: it filters the selection, serves files through a
 * FileServer, drives the LoadSession, and collects messages for display.
 */
public class FtpSoftwareLoader extends ObservableComponent implements LoadController, MessageSource {

    private final NodeConfiguration config;

    private final SoftwareRepository repository;

    private final StateListener statusListener;

    private StatusProvider callback = null;

    private LoadSession session;

    private boolean inProgress = false;

    private List messages = new ArrayList( );

    private NetworkComponent[] selected;

    private FileServer fileServer;

    /**
     * config, session and repository must be non-null. The session learns of this loader here, but the
     * status listener is hooked only in attach.
     */
    public FtpSoftwareLoader( String name, LoaderContext context, NodeConfiguration config, LoadSession session, SoftwareRepository repository ) {
        super( name );
        Assertions.checkNotNull( config, session, repository );
        this.config = config;
        this.session = session;
        this.repository = repository;
        this.session.setLoader( this );
        this.statusListener = new SessionListener( this );
        //Flow control messages
        addDependency( this.config );
        addDependency( this.session );
        addDependency( this.repository );
    }

    /**
     * Only tests whether a load could start: false while one is in progress or when nothing passes
     * the repository's filter for the mode. selected is left unchanged.
     */
    public synchronized boolean startLoad( NetworkComponent[] newSelected, RunMode mode ) {
        if( isInProgress( ) )
            return false;
        //filter the selection for the given mode
        NetworkComponent[] filtered = repository.filterFor( newSelected, mode );
        return filtered.length > 0;
    }

    /**
     * selected is replaced with the loadable subset first; an empty subset returns with the
     * messages and busy flag untouched.
     */
    public void load( NetworkComponent[] newSelected, RunMode mode ) {
        //We wait until the filtering is complete before we start the callback
        filterLoadable( newSelected );
        if( selected.length == 0 ) {
            return;
        }
        //Initialize the messages and flow control
        messages.clear( );
        inProgress = true;
        fireChanged( );
        // connectClient has already recorded the server messages and cleared the busy flag before
        // throwing, so the exception is swallowed.
        try {
            if( mode == RunMode.START ) {
                connectClient( );
                session.start( );
            } else if( mode == RunMode.LOAD_AND_ACTIVATE ) {
                connectClient( );
                session.startAndActivate( );
            } else if( mode == RunMode.ACTIVATE ) {
                session.activate( );
            }
        } catch( UnexpectedException ex ) {
            //Don't do anything, just get out
        }
    }

    /**
     * Any previous client is stopped first, so at most one file server runs. The callback passed
     * is whatever setCallback last set, null if never set.
     */
    private void connectClient( ) throws UnexpectedException {
        //create a new client correctly
        if( fileServer != null )
            fileServer.stop( );
        fileServer = new FileServer( "bdf", callback );
        //Try to start a client on the resolved host and let any problem make the component fail
        try {
            fileServer.start( resolveHost( ) );
        } catch( ServerStartException ex ) {
            //Output the known messages first
            addMessages( ex.getMessages( ) );
            clearBusy( );
            throw new UnexpectedException( ex.getMessage( ) );
        }
    }

    /**
     * The busy flag stays set while the session stops; a later completion event clears it.
     */
    public synchronized void suspend( ) {
        inProgress = true;
        fireChanged( );
        //Now stop the session
        session.stop( );
    }

    public synchronized String[ ] getMessages( ) {
        return (String[]) messages.toArray( new String[messages.size( )] );
    }

    public synchronized boolean hasMessages( ) {
        return getMessages( ).length > 0;
    }

    public synchronized boolean isInProgress( ) {
        return inProgress;
    }

    public synchronized boolean isBusy( ) {
        return repository.isBusy( ) || isInProgress( );
    }

    public synchronized boolean isLoadable( NetworkComponent[] newSelected ) {
        return repository.canLoad( newSelected );
    }

    public synchronized void setCallback( StatusProvider callback ) {
        if( callback == null )
            throw new NullPointerException( );
        this.callback = callback;
        fireChanged( );
    }

    /**
     * Falls back to the repository's own selection until a load has filtered one.
     */
    public synchronized NetworkComponent[ ] getSelected( ) {
        if( selected != null )
            return selected;
        else
            return repository.getSelection( );
    }

    public String getProtocol( ) {
        return "ftp";
    }

    public String getUser( ) {
        return "anonymous";
    }

    public String getRemoteDir( ) {
        return "bdf";
    }

    /**
     * Requires setCallback first; with no callback this throws NullPointerException.
     */
    public synchronized String getStatusText( ) {
        return callback.getStatusText( );
    }

    /**
     * Valid only after connectClient has created a client.
     */
    public synchronized InetSocketAddress getAddress( ) {
        return new InetSocketAddress( fileServer.getHost( ), fileServer.getPort( ) );
    }

    /**
     * An unresolvable host prints the trace and yields null, which is passed on to fileServer.start.
     */
    private InetAddress resolveHost( ) {
        try {
            //One fixed node address is served from a fixed local address, everything else from the local host
            if( this.config.getAddress( ).equals( "192.168.255.225" ) )
                return InetAddress.getByName( "192.168.255.226" );
            else
                return InetAddress.getLocalHost( );
        } catch( UnknownHostException ex ) {
            ex.printStackTrace( System.out );
            return null;
        }
    }

    private synchronized void filterLoadable( NetworkComponent[] newSelected ) {
        //filter all the loadable selected items
        List list = new ArrayList( );
        for( int i = 0; i < newSelected.length; i++ ) {
            NetworkComponent newComponent = newSelected[i];
            if( repository.getStatus( newComponent ).isLoadable( ) ) {
                list.add( newComponent );
            }
        }
        //convert the array to a real selection array
        selected = (NetworkComponent[]) list.toArray( new NetworkComponent[list.size( )] );
    }

    public void attach( ) {
        session.addListener( statusListener );
        super.attach( );
    }

    public void detach( ) {
        session.removeListener( statusListener );
        super.detach( );
    }

    /**
     * An event carrying both properties is treated as a sending event.
     */
    private synchronized void onEvent( UpdateEvent event ) {
        //only sending and completion events are handled
        if( event.getProperty( "CommitSending" ) != null ) {
            //Check whether we are still loading by checking whether the operation is still in progress
            inProgress = session.isSending( );
        } else if( event.getProperty( "CommitCompletion" ) != null ) {
            if( session.hasFailed( ) ) {
                handleCommitFailure( );
            } else {
                reset( );
            }
        }
    }

    private void reset( ) {
        clearBusy( );
    }

    /**
     * A failure to start or activate stops the session through suspend, which leaves the loader
     * busy. A failed stop only clears the busy flag.
     */
    private void handleCommitFailure( ) {
        if( session.getMode( ) == RunMode.START ) {
            addMessages( new String[] { "Software loading failed to start.", "" } );
            addMessages( session.getErrors( ) );
            suspend( );
        } else if( session.getMode( ) == RunMode.ACTIVATE ) {
            addMessages( new String[] { "Software loading failed to activate.", "" } );
            addMessages( session.getErrors( ) );
            suspend( );
        } else if( session.getMode( ) == RunMode.STOP ) {
            addMessages( new String[] { "Software loading failed to stop.", "" } );
            addMessages( session.getErrors( ) );
            clearBusy( );
        }
    }

    /* internal state */
    private void clearBusy( ) {
        inProgress = false;
        fireChanged( );
    }

    private void addMessages( String[ ] opMsgs ) {
        for( int i = 0; i < opMsgs.length; i++ ) {
            String opMsg = opMsgs[i];
            messages.add( opMsg );
        }
    }

    /** Accessor for the session listener */
    public static void invokeOnEvent( FtpSoftwareLoader loader, UpdateEvent event ) {
        loader.onEvent( event );
    }


}
