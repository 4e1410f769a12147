/*
 * Exchanges configuration messages for one Ethernet port and its four tributaries. On the outgoing
 * side it sends an identity request, then nine port record requests, then one nine-message record
 * per tributary, indexes 1 to 4, read from the service's tributaries. On the incoming side it
 * rebuilds four PropertyEntry objects from nine-value holder arrays and passes them to the service
 * once port 4 arrives. startTributaryRecords must come before nextTributaryRecords, and
 * applyTributaryConfig must see port 1 first. The maximum packet size from applyMaxPacketSize caps
 * each incoming tributary value.
 */
package unnamed;

public class EthernetPortConfigurator extends BaseEditor {
    /**
     * Snapshot taken from the service by startTributaryRecords. It must hold at least four
     * entries, because index n reads element n - 1.
     */
    private PropertyEntry sourceTributaries[ ];
    private int portNumber;
    private int tributaryIndex;
    /**
     * Fixed at 4 by startTributaryRecords. It ends the outgoing walk.
     */
    private int tributaryCount;
    private TableListener service = null;
    /**
     * Built by applyTributaryConfig and handed to the service when port 4 arrives.
     */
    private PropertyEntry tributaries[];
    /**
     * Stays 0 until the service accepts a value in setMaxPacketSize.
     */
    private int maxPacketSize;

    public EthernetPortConfigurator( String name, ValueProvider provider, ResourceRegistry registry, TableListener componentManager ) {
        super( name, provider, registry );
        if (componentManager == null)
            throw new NullPointerException( );
        this.service = componentManager;
    }

    public void writeIdentity( MessageSink outputStream ) {
        // A single request with code 619 and index 0 goes to the section address.
        outputStream.send( new BusMessage( sectionAddress( ), 619, 0 ) );
    }

    public void applyMaxPacketSize(Object[] holders) {
        // holders[0] must be a BusMessage, or the cast fails.
        setMaxPacketSize(holders[0]);
    }

    private void setMaxPacketSize(Object holder) {
        BusMessage msg = (BusMessage) holder;
        try {
            // The service gets the value first. The field is updated only if the service does not
            // throw, so after a rejection the service holds 1532 while the field keeps its earlier
            // value.
            service.setMaxPacketSize( msg.getValue( ) );
            maxPacketSize = msg.getValue( );
        } catch( InvalidValueException ex ) {
            //Fall back to the default maximum packet size
            service.setMaxPacketSize( 1532 );
            reportInvalidValue( "Ethernet Port Maximum Packet Size Capability", "" + msg.getValue( ), "1532" );
        }
    }

    public void beginSequence( MessageSink outputStream ) {
        setState(2);
        portNumber = 0;
        writePortRecords( outputStream );
    }

    public void resendPortRecords( MessageSink out ) {
        writePortRecords( out );
    }

    /**
     * Nine requests go to the section address under the current portNumber. The first is a text
     * message, and the other eight use the same codes that writeTributaryRecords sends to the
     * table address.
     */
    private void writePortRecords( MessageSink out ) {
        out.send( new TextMessage( sectionAddress( ), 436, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 437, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 438, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 439, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 440, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 441, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 442, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 443, portNumber ) );
        out.send( new BusMessage( sectionAddress( ), 610, portNumber ) );
    }

    public void startTributaryRecords( MessageSink outputStream ) {
        tributaryCount = 4;
        tributaryIndex = 1;
        // The service's tributaries are captured once here, and later steps read this same array.
        sourceTributaries = service.getTributaries( );
        writeTributaryRecords( outputStream );
    }

    public void nextTributaryRecords( MessageSink outputStream ) {
        // Example: after the start call the index is 1. Three calls write indexes 2, 3 and 4, and
        // a fourth call makes it 5, which is above 4, so finish runs and nothing is written.
        ++tributaryIndex;
        if (tributaryIndex > tributaryCount)
            finish( );
        else
            writeTributaryRecords( outputStream );
    }

    private void writeTributaryRecords( MessageSink outputStream ) {
        // Every message carries tributaryIndex as its address index, while the array is read at
        // tributaryIndex - 1. Index 1 therefore reads element 0.
        TextMessage nameMsg = new TextMessage( tableAddress( ), 436, tributaryIndex );
        nameMsg.setText( sourceTributaries[tributaryIndex - 1].getName( ) );
        outputStream.send( nameMsg );

        BusMessage transportMsg = new BusMessage( tableAddress( ), 437, tributaryIndex );
        transportMsg.setValue( sourceTributaries[tributaryIndex - 1].getPropertyValue( ).getCode( ) );
        outputStream.send( transportMsg );

        BusMessage xconMsg = new BusMessage( tableAddress( ), 438, tributaryIndex );
        xconMsg.setValue( sourceTributaries[tributaryIndex - 1].getPropertyFlag( ).getCode( ) );
        outputStream.send( xconMsg );

        BusMessage cableMsg = new BusMessage( tableAddress( ), 439, tributaryIndex );
        cableMsg.setValue( sourceTributaries[tributaryIndex - 1].getPropertyName( ).getCode( ) );
        outputStream.send( cableMsg );

        BusMessage wavelengthMsg = new BusMessage( tableAddress( ), 440, tributaryIndex );
        wavelengthMsg.setValue( sourceTributaries[tributaryIndex - 1].getPropertyInfo( ).getCode( ) );
        outputStream.send( wavelengthMsg );

        // For example, a stored queue of 3 goes out as 2, and applyTributaryConfig adds the 1 back
        // when the value returns.
        BusMessage queueMsg = new BusMessage( tableAddress( ), 441, tributaryIndex );
        //The priority queue is reported one below the stored value
        queueMsg.setValue( sourceTributaries[tributaryIndex - 1].getPriorityQueue( ) - 1 );
        outputStream.send( queueMsg );

        BusMessage modeMsg = new BusMessage( tableAddress( ), 442, tributaryIndex );
        modeMsg.setValue( sourceTributaries[tributaryIndex - 1].getPropertyKind( ).getCode( ) );
        outputStream.send( modeMsg );

        BusMessage enableMsg = new BusMessage( tableAddress( ), 443, tributaryIndex );
        // The enabled flag goes out as a number through BoolValue.toInt.
        enableMsg.setValue( BoolValue.toInt( sourceTributaries[tributaryIndex - 1].isEnabled( ) ) );
        outputStream.send( enableMsg );

        BusMessage maxPacketSizeMsg = new BusMessage( tableAddress( ), 610, tributaryIndex );
        maxPacketSizeMsg.setValue( sourceTributaries[tributaryIndex - 1].getMaxPacketSize( ) );
        outputStream.send( maxPacketSizeMsg );
    }

    public void applyTributaryConfig( Object[] holders ) {
        //first find out the port number
        int portNumber = ( (TextMessage) holders[0] ).getAddress( ).getIndex( );
        //Create the entries on the first port
        if (portNumber == 1) {
            // A new array is created only for port 1. Ports 2 to 4 write into the entries made
            // then, so port 1 must be applied first in each sequence.
            tributaries = new PropertyEntry[4];
            tributaries[0] = new PropertyEntry( );
            tributaries[1] = new PropertyEntry( );
            tributaries[2] = new PropertyEntry( );
            tributaries[3] = new PropertyEntry( );
        }
        int tributaryIndex = portNumber - 1;
        this.tributaries[tributaryIndex].setPortNumber( portNumber );
        //Get the name, but put a port name alias in if the name is bad
        String unverified = ( (TextMessage) holders[0] ).getText( );
        try {
            this.tributaries[tributaryIndex].setName( unverified );
        } catch( Exception e ) {
            // A rejected name is reported, with PropertyEntry.defaultName() offered as the
            // substitute. The value that reportInvalidValue returns is then stored.
            String verified = reportInvalidValue( "Tributary " + portNumber + " name", unverified, PropertyEntry.defaultName( ) );
            this.tributaries[tributaryIndex].setName( verified );
        }
        // Each of the four coded properties is decoded with fromCode. If its setter throws, the
        // type's DEFAULT is stored without any report.
        PropertyValue transportValue = PropertyValue.fromCode( ( (BusMessage) holders[1] ).getValue( ) );
        try {
            this.tributaries[tributaryIndex].setPropertyValue( transportValue );
        } catch( Exception e ) {
            assert false;
            this.tributaries[tributaryIndex].setPropertyValue( PropertyValue.DEFAULT );
        }
        PropertyFlag xconFlag = PropertyFlag.fromCode( ( (BusMessage) holders[2] ).getValue( ) );
        try {
            this.tributaries[tributaryIndex].setPropertyFlag( xconFlag );
        } catch( Exception e ) {
            assert false;
            this.tributaries[tributaryIndex].setPropertyFlag( PropertyFlag.DEFAULT );
        }
        PropertyName cableValue = PropertyName.fromCode( ( (BusMessage) holders[3] ).getValue( ) );
        try {
            this.tributaries[tributaryIndex].setPropertyName( cableValue );
        } catch( Exception e ) {
            assert false;
            this.tributaries[tributaryIndex].setPropertyName( PropertyName.DEFAULT );
        }
        PropertyInfo wavelengthValue = PropertyInfo.fromCode( ( (BusMessage) holders[4] ).getValue( ) );
        try {
            this.tributaries[tributaryIndex].setPropertyInfo( wavelengthValue );
        } catch( Exception e ) {
            assert false;
            this.tributaries[tributaryIndex].setPropertyInfo( PropertyInfo.DEFAULT );
        }
        BusMessage priorityQueue = ( (BusMessage) holders[5] );
        try {
            // Example: a received 2 is stored as 3. If the setter throws, 1 is stored and the bad
            // value is reported.
            int newPriorityQueue = priorityQueue.getValue( ) + 1;
            //the stored queue is one above the reported value
            this.tributaries[tributaryIndex].setPriorityQueue( newPriorityQueue );
        } catch( Exception ex ) {
            int newPriorityQueue = 1;
            reportInvalidValue( "Ethernet Port " + portNumber + " Priority Queue", new Integer( priorityQueue.getValue( ) ).toString( ),
                    String.valueOf( newPriorityQueue ) );
            this.tributaries[tributaryIndex].setPriorityQueue( newPriorityQueue );
        }
        BusMessage priorityMode = ( (BusMessage) holders[6] );
        PropertyKind mode = PropertyKind.fromCode( priorityMode.getValue( ) );
        try {
            this.tributaries[tributaryIndex].setPropertyKind( mode );
        } catch( Exception ex ) {
            // The rejected mode is reported with the text of PropertyKind.DEFAULT, which is then
            // stored.
            reportInvalidValue( "Ethernet Port " + portNumber + " Priority Mode", new Integer( priorityMode.getValue( ) ).toString( ),
                    PropertyKind.DEFAULT.toString( ) );
            this.tributaries[tributaryIndex].setPropertyKind( PropertyKind.DEFAULT );
        }
        // The enabled flag has no fallback. Whatever BoolValue.toBoolean yields is stored.
        boolean state = BoolValue.toBoolean( ( (BusMessage) holders[7] ).getValue( ) );
        this.tributaries[tributaryIndex].setEnabled( state );
        //set max packet size
        BusMessage maxPacketSizeVal = ( (BusMessage) holders[8] );
        try {
            int maxVal = maxPacketSizeVal.getValue( );
            // Example: with a learned maximum of 1500, an incoming 1600 is stored as 64, while
            // 1500 is kept. While the maximum is still 0, any positive value becomes 64. An
            // IllegalArgumentException from the setter also leads to 64.
            if (maxVal > maxPacketSize)
                throw new IllegalArgumentException( );
            this.tributaries[tributaryIndex].setMaxPacketSize( maxVal );
        } catch( IllegalArgumentException ex ) {
            this.tributaries[tributaryIndex].setMaxPacketSize( 64 );
        }
        //if this is the last set, we can provision the ethernet port
        if (portNumber == 4) {
            // Only port 4 passes all four entries to the service and closes the sequence.
            service.setTributaries( this.tributaries );
            finish( );
        }
    }
}
