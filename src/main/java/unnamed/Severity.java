/*
 * Defines the seven event severities. Each has a name, icon, description and display colour.
 * fromLevel maps a numeric level to a constant, and compareTo ranks the constants by their
 * position in getAll.
 */
package unnamed;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;

public class Severity extends NamedComponent {

    public static final Severity INDETERMINATE = new Severity( "Indeterminate", "event_indetermined16.gif", "Indeterminate event severity", Color.GRAY );

    public static final Severity CLEARED = new Severity( "Cleared", "event_cleared16.gif", "Cleared event", Color.GREEN );

    public static final Severity INFORMATIONAL = new Severity( "Informational", "event_information16.gif", "Informational event", Color.WHITE );

    public static final Severity WARNING = new Severity( "Warning", "event_warning16.gif", "Warning event", Color.CYAN );

    public static final Severity MINOR = new Severity( "Minor", "event_minor16.gif", "Minor event", Color.YELLOW );

    public static final Severity MAJOR = new Severity( "Major", "event_major16.gif", "Major event", Color.ORANGE );

    public static final Severity CRITICAL = new Severity( "Critical", "event_critical16.gif", "Critical event", Color.RED );

    /**
     * This is the colour shown for events of this severity.
     */
    private final Color color;

    private Severity( String name, String icon, String description, Color color ) {
        super( name, icon, description );
        this.color = color;
    }

    /**
     * Levels run the opposite way to compareTo: level 1 is CRITICAL, the highest rank, and level 7
     * is INDETERMINATE, the lowest. Any value outside 1 to 7 throws.
     */
    public static Severity fromLevel( int level ) {
        switch( level ) {
            case 1:
                return CRITICAL;
            case 2:
                return MAJOR;
            case 3:
                return MINOR;
            case 4:
                return WARNING;
            case 5:
                return INFORMATIONAL;
            case 6:
                return CLEARED;
            case 7:
                return INDETERMINATE;
            default:
                throw new IllegalArgumentException( "Severity '" + level + "' not supported" );
        }
    }

    /**
     * The array lists the constants from lowest to highest. compareTo depends on this order, so
     * reordering it changes every comparison.
     */
    public EquipmentItem[] getAll( ) {
        return new EquipmentItem[] { INDETERMINATE, CLEARED, INFORMATIONAL, WARNING, MINOR, MAJOR, CRITICAL };
    }

    public Color getColor( ) {
        return color;
    }

    /**
     * Orders the severities as getAll lists them, from INDETERMINATE, the lowest, to CRITICAL.
     */
    public int compareTo( Severity other ) {
        // Example: CRITICAL is at index 6 and WARNING is at index 3, so
        // CRITICAL.compareTo(WARNING) returns 3. Reversing the arguments gives -3.
        List order = Arrays.asList( getAll() );
        return order.indexOf( this ) - order.indexOf( other );
    }
}
