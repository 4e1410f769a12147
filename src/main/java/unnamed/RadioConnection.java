/*
 * Manages one TCP link to a radio: callers send requests through sendRequest, which registers a
 * RadioSession under a fresh session id before writing it. The thread started by connect reads
 * frames in run, hands each one to the session whose key its header names, and drops sessions that
 * are finished. Unknown frames are skipped by resetting to a mark set at each frame start. Read
 * errors, timeouts and protocol errors become ConnectionState notifications to the registered
 * listeners. An idle keep-alive is sent from the reader thread. The sessions map and listener list
 * are guarded by this object's monitor.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * The RadioConnection Class implements the basic TCP communication between the
 * PC and the radio.  On construction the <code>InetAddress</code> and port of
 * the target radio are set, but the connection is not opened until the
 * <code>connect()</code> method has been called.
 */
public class RadioConnection extends Thread {

    /**
     * Used twice: as the socket read timeout and as the idle time after which checkTimeout sends a
     * keep-alive.
     */
    private final int timeoutMillis	= 30000;
    private final int maxRetries	= 2;
    /**
     * Number of nonzero byte values, so one pass of nextSessionId tries every possible id once.
     */
    private final int maxSessionId = 255;

    private Socket socket = null;
    private InputStream input;


    private final Map sessions;
    private final RadioSession frameReader;
    private final InetAddress address;
    private final int port;
    /**
     * Last id handed out; nextSessionId increments before use, so the first id is 2.
     */
    private byte sessionId = 1;
    /**
     * Updated only when a request is sent, not when a frame is received.
     */
    private long lastActivity;

    private ConnectionState state = ConnectionState.IDLE;
    private long unused = 0;

    private final Vector listeners = new Vector();


    public RadioConnection(InetAddress radioAddress,int radioPort)
    {
        sessions = new HashMap();

        frameReader = new RadioSession();

        // the address identifies the radio
        this.address = radioAddress;
        this.port = radioPort;
    }


    public synchronized void disconnect()
    {
        System.out.println("Closing connection to the radio.");
        if(isConnected())
            closeSocket();
    }


	public synchronized boolean isConnected() {
		return socket != null;
	}


    /**
     * The byte counter wraps: 127 increments to -128, and -1 increments to 0, which is skipped to
     * 1. After 255 ids all in use, it throws SessionIdException.
     */
    private byte nextSessionId() throws SessionIdException
    {
        byte id;

        for(int i = 0; i < maxSessionId; ++i)
        {
            ++sessionId;
            if(sessionId == 0)
                sessionId++;

            id = sessionId;

            if( !hasSession(id) )
                return id;
        }

        // we made it all the way around with no luck, just give up
        throw new SessionIdException(
                    "Can't create a unique session id. Too many sessions exist?");
    }


    /**
     * Looks the id up as an Integer key in the sessions map.
     */
    private boolean hasSession(int id)
    {
        if(containsSession(new Integer(id)))
            return true;
        return false;
    }


    /**
     * May be called only once per instance, because it starts this thread and a Thread cannot be
     * started twice.
     */
    public void connect() throws IOException {
        socket = new Socket(address, port);
        socket.setTcpNoDelay(false);
        lastActivity = System.currentTimeMillis();
        socket.setSoTimeout(timeoutMillis);

        input					= new BufferedInputStream( socket.getInputStream() );        
        this.start();
    }


    /**
     * Any failure still leaves socket null, so isConnected turns false and the reader loop ends.
     * Called from disconnect, it keeps the monitor held during the 500 ms sleep.
     */
    public void closeSocket()
    {
        try {
            socket.shutdownOutput(); //throws IOException if socket is already closed
            synchronized(this) {         	
            	sessions.clear();
            }
            sleep(500);
            input.close(); //throws IOException if input stream is already closed
            socket.close(); //throws IOException if socket is already closed
            socket		= null;
        }
        catch (IOException ioe) {
            System.out.println("TCP error occurred while trying to close Socket");
            try { socket.close(); } catch (IOException e) { } // closes the input stream too
            socket = null;
        }
        catch(InterruptedException ie) { socket = null; }
        catch(NullPointerException npe) { socket = null;}
    }


	/**
	 * Returns null when no session id is free. After an IOException it returns the session anyway,
	 * which stays registered although sending failed. A null listener is ignored.
	 */
	public synchronized RadioSession sendRequest(
                                        RequestHandler request, RadioConnectionListener listener,
                                        RadioMessage		message,
                                        int maxRetries, int timeoutSecs,
                                        int startDelaySecs)
    {

        addListener(listener);
        RadioSession session = null;

		try {
            session = new RadioSession(message, nextSessionId(), maxRetries,
                            timeoutSecs, startDelaySecs);

            // Registered before sending so that a reply read by the reader thread already finds
            // its session.
            registerSession(session);

            session.send(request, socket.getOutputStream());

            lastActivity = System.currentTimeMillis();
        }
        catch(SessionIdException sie) {
            // could not get a SessionId
            notifyListeners(ConnectionState.NO_SESSION_ID);
        }
		catch(IOException ioe) {
            notifyListeners(ConnectionState.CONNECTION_LOST);
        }

        return session;
    }


    /**
     * Resends an existing session with new retry and timeout settings; the null request sends the
     * session's stored message.
     */
    private synchronized RadioSession resend(RadioSession session,
                            int maxRetries, int timeoutSecs)
                            throws IOException
    {
        session.setRetries(maxRetries);
        session.setTimeout(timeoutSecs);
        session.send((RequestHandler)null, socket.getOutputStream());

        return session;
    }


    public synchronized void checkSession(RadioSession session)
                                            throws IOException, SessionIdException
    {
        if(session != null) {

            // A session that is still not done after update is resent with zero retries and zero
            // timeout.
            session.update();
            if(!session.isDone()) {
                resend(session, 0, 0);
            }
        }
    }


    public synchronized InetAddress getAddress()
    {
        return this.address;
    }


    private synchronized void registerSession(RadioSession session)
    {
        sessions.put(session.getSessionKey(), session);
    }


    private synchronized void unregisterSession(RadioSession session)
    {
        sessions.remove(session.getSessionKey());
    }

    /**
     * Runs on the reader thread after every loop pass; sendRequest resets lastActivity, so one
     * keep-alive goes out per idle period of timeoutMillis.
     */
    private void checkTimeout()
    {
        // Look for timeout
        if(System.currentTimeMillis() > (lastActivity+timeoutMillis))
        {
            if(isConnected())
            {
                MemoryRequest keepAliveRequest = new MemoryRequest(MemoryAddress.KEEP_ALIVE, 10000);
                RadioMessage msg =
                    new RadioMessage(keepAliveRequest);
                sendRequest(null, null, msg, 2, 1, 0);
            }
        }
    }
    
	
    /**
     * Loops until closeSocket clears the socket. A read timeout alone does not end the loop.
     */
    public void run()
    {
        int timeoutCount = 0;
        while(isConnected())
        {
            try {
            	// Each frame starts from this mark so skipBytes, readRawFrame and readAvailable
            	// can reset to it; a frame read past 1600 bytes can make the mark invalid and
            	// reset then throws.
            	input.mark(1600); //Set a high limit
            	DataInputStream dis = new DataInputStream(input);
            	frameReader.readHeader(dis);
                Object sessId = frameReader.getSessionKey();

                // Received a frame with a recognized session
                if( containsSession(sessId) ) {
                	RadioSession session = getSession(sessId);
                    session.applyHeader(frameReader);

                    short sessionDescriptor = session.readBody(dis);

                    if( (session.getRetriesLeft() == 0) ||
                        (sessionDescriptor == 71) ) // 'G'
                    {
                        // Ok, when the session has 0 retries left we've done
                        // all we can so get rid of the session.
                        unregisterSession(session);
                    }
                    // The timeout counter restarts only after a frame for a known session, not
                    // after a skipped one.
                    timeoutCount = 0;
                }
                // Received a frame with an unknown session
                else {
                    // don't know what sessions are expecting this id
                    // so just skip this frame
                    skipBytes(frameReader.getFrameLength());
                }
            }
            catch( EOFException eof ) {
                logConnectionClosed(eof);
                notifyListeners(ConnectionState.CONNECTION_LOST);
                disconnect();
            }
            catch( InterruptedIOException timeout ) {
                logConnectionClosed(timeout);
                // READ_TIMEOUT is reported after three consecutive read timeouts (more than
                // maxRetries), then counting starts again.
                if( ++timeoutCount > maxRetries ) {
                    System.err.println("Timeout reading from radio");
                    notifyListeners(ConnectionState.READ_TIMEOUT);
                    timeoutCount = 0;
                }
            }
            catch( RadioProtocolException error ) {
                logProtocolError(error);
                notifyListeners(ConnectionState.PROTOCOL_ERROR);
                disconnect();
                timeoutCount = 0;
            }
            catch( IOException ioe ) {
                logConnectionClosed(ioe);
                notifyListeners(ConnectionState.CONNECTION_LOST);
                disconnect();
                timeoutCount = 0;
            }
            checkTimeout();
        }
    }

    private void logConnectionClosed(IOException cause) {
        System.out.println("Connection closed: "+cause);
        cause.printStackTrace(System.out);

    }

    private synchronized boolean containsSession(Object key)
    {
    	return sessions.containsKey(key);
    }
    
    private synchronized RadioSession getSession(Object key)
    {
    	return (RadioSession) sessions.get(key);
    }

    /**
     * Rewinds to the frame start before skipping, so getFrameLength must cover the header too.
     * skip may move fewer bytes than asked, hence the loop.
     */
    private void skipBytes(int bytesToSkip)
        throws IOException
    {
        input.reset();
        long skipped;
        do {
            skipped = input.skip(bytesToSkip);
            // skip gives 0 at the end of the stream as well; read tells the two apart.
            if(skipped == 0)
            {
                if(input.read() < 0)
                    throw new EOFException("Connection closed while skipping a frame");
                skipped = 1;
            }
            if(skipped > 0)
            {
                // this down cast should be okay
                bytesToSkip -= (int)skipped;
            }
        } while(bytesToSkip > 0);
    }


    private void logProtocolError(RadioProtocolException error)
    {
        System.out.println("Protocol Error: "+error.getMessage());

        try {
            System.out.println(dumpTransaction(true));
        }
        catch(IOException ioe) {
            System.out.println(" -- Failed to dump current transation --");
        }

        error.printStackTrace(System.out);
    }

    /**
     * Reads the big-endian length in the first two bytes, then rebuilds the whole frame: a length
     * of 10 gives buffer[0]=0, buffer[1]=10 and 8 more bytes read into positions 2 to 9.
     */
    private byte[] readRawFrame()
        throws IOException
    {
        input.reset();
        DataInputStream dis = new DataInputStream(input);
        short length = dis.readShort();
        byte[] buffer = new byte[length];
        buffer[0] = (byte)(length >> 8);
        buffer[1] = (byte)(length & 0x00FF);
        dis.readFully(buffer, 2, length - 2);
        return buffer;
    }

    /**
     * Rewinds to the frame start and reads whatever the stream reports as available, failing if
     * fewer bytes arrive.
     */
    private byte[] readAvailable()
        throws IOException
    {
        input.reset();
        int size = input.available();
        byte[] buffer = new byte[size];
        if( input.read(buffer, 0, size) != size)
        {
            throw new IOException();
        }
        return buffer;
    }

    private String dumpTransaction(boolean showAll)
        throws IOException
    {
        if(showAll)
            return HexDumper.format(readAvailable());
        else
            return HexDumper.format(readRawFrame());
    }


    // --------------------------------------------------------------------
    // Listener Handling
    // --------------------------------------------------------------------

    public synchronized void addListener(RadioConnectionListener listener) {
        // Null and already-registered listeners are ignored, so each listener is notified once per
        // event.
        if(listener == null)
            return;

        if( listeners.contains(listener) )
            return;

            listeners.addElement(listener);
    }


    public synchronized void removeListener(RadioConnectionListener listener) {
        listeners.removeElement(listener);
    }


    /**
     * The state field is set first, then the listener snapshot is notified outside the monitor, so
     * a listener may add or remove listeners during the callback.
     */
    public void notifyListeners(ConnectionState currentConnectionState) {
        // populate the event
        this.state = currentConnectionState;

        Vector listenersClone;

        synchronized(this) {
            listenersClone = (Vector)listeners.clone();
        }

        int num;
        if( (num=listenersClone.size()) != 0 )
        {
            // Notify the listeners
            RadioConnectionEvent event = new RadioConnectionEvent(this, currentConnectionState);
            for(int i=0;i<num;i++) {
                RadioConnectionListener listener =
                    (RadioConnectionListener)listenersClone.elementAt(i);
                listener.connectionStateChanged(event);
            }
        }
    }


    public synchronized void clearListeners() {
        listeners.clear();
    }


	public String toString()
    {
		return super.toString()+" - ipAddress = "+getAddress();
	}


}
