/*
 * Keeps one shared instance per known context name, covering the slot, odu, prot and ring names
 * plus terminal and idu, and resolves strings to those instances. Each constant's constructor
 * checks its name, stores it lowercased, adds itself to the static REGISTRY map and splits the
 * name into letters and an optional number. fromString and of look names up in REGISTRY, first as
 * given and then after rewriting known prefixes. compareTo, equals and the static helpers compare
 * by that letter part and number.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String class designed for equality comparative between different string context
 * versions. Equable and Comparable, but also checking whether strings with different
 * versions of the same meaning refers to the same object.
 */
public class ContextId implements Comparable, ContextKey{

   /**
    * Letters, then optional digits. isValidFormat requires the whole name to match, while
    * parseParts uses the two groups to fill baseName and number.
    */
   private static final Pattern ID_PATTERN = Pattern.compile("([a-z]+)(\\d*)");

   private final String id;
   private String baseName;
   private int number;
   
   /**
    * Declared before the constants because each constant's constructor writes into it during class
    * initialization; placed after them, it would still be null when register runs.
    */
   private static final Map REGISTRY = new HashMap();
   
   
   public static final ContextId SLOT1 = new ContextId("slot1");
   public static final ContextId ODU1 = new ContextId("odu1");

   public static final ContextId SLOT2 = new ContextId("slot2");
   public static final ContextId ODU2 = new ContextId("odu2");

   public static final ContextId SLOT3 = new ContextId("slot3");
   public static final ContextId ODU3 = new ContextId("odu3");

   public static final ContextId SLOT4 = new ContextId("slot4");
   public static final ContextId ODU4 = new ContextId("odu4");

   public static final ContextId SLOT5 = new ContextId("slot5");
   public static final ContextId ODU5 = new ContextId("odu5");

   public static final ContextId SLOT6 = new ContextId("slot6");
   public static final ContextId ODU6 = new ContextId("odu6");

   public static final ContextId SLOT7 = new ContextId("slot7");
   public static final ContextId ODU7 = new ContextId("odu7");

   public static final ContextId SLOT8 = new ContextId("slot8");
   public static final ContextId ODU8 = new ContextId("odu8");

   public static final ContextId SLOT9 = new ContextId("slot9");
   public static final ContextId ODU9 = new ContextId("odu9");

   public static final ContextId SLOT10 = new ContextId("slot10");
   public static final ContextId ODU10 = new ContextId("odu10");

   public static final ContextId SLOT11 = new ContextId("slot11");
   
   public static final ContextId SLOT12 = new ContextId("slot12");
     
   public static final ContextId PROT0 = new ContextId("prot0");
   public static final ContextId PROT1 = new ContextId("prot1");
   public static final ContextId PROT2 = new ContextId("prot2");
   public static final ContextId PROT3 = new ContextId("prot3");
   public static final ContextId PROT4 = new ContextId("prot4");
   public static final ContextId PROT5 = new ContextId("prot5");
   public static final ContextId PROT6 = new ContextId("prot6");
   public static final ContextId PROT7 = new ContextId("prot7");
   public static final ContextId PROT8 = new ContextId("prot8");
   public static final ContextId PROT9 = new ContextId("prot9");
   
   public static final ContextId RING0 = new ContextId("ring0");
   public static final ContextId RING1 = new ContextId("ring1");
   public static final ContextId RING2 = new ContextId("ring2");
   public static final ContextId RING3 = new ContextId("ring3");
   public static final ContextId RING4 = new ContextId("ring4");
   public static final ContextId RING5 = new ContextId("ring5");
   public static final ContextId RING6 = new ContextId("ring6");
   public static final ContextId RING7 = new ContextId("ring7");
   public static final ContextId RING8 = new ContextId("ring8");
   public static final ContextId RING9 = new ContextId("ring9");
   
   public static final ContextId TERMINAL = new ContextId("terminal");
   public static final ContextId IDU = new ContextId("idu");
  
   static {
      //
      // Aliases for idu.
      //
      REGISTRY.put("inu", IDU);
      // These aliases are put in directly rather than through register, so they resolve to IDU
      // without creating new instances.
      REGISTRY.put("inua", IDU);
      REGISTRY.put( "unknown", IDU );
   }

   private ContextId(String n) {
      Assertions.notNull(n);
      Assertions.isTrue(isValidFormat(n), "Illegal context id format ('" + n + "')!");

      this.id = n.toLowerCase();
      
      register();
      parseParts();
   }
   
   private void register() {
      // Without this check, two constants with the same name would leave REGISTRY pointing at the
      // later one; the check only runs with assertions enabled.
      assert !REGISTRY.containsKey(id) : "Cannot add a context string twice " + id;
      REGISTRY.put(id, this);
   }
   
   /**
    * Get the context string for the given object.
    */
   public static ContextId of(ContextKey c) {
      // A ContextId is returned as is. Any other key is resolved through its id string, which
      // throws IllegalArgumentException if that id is unknown.
      if ( c instanceof ContextId )
         return (ContextId) c;
      return fromString(c.getId());
   }
   
   public static ContextId fromString(final String s) {
      // The first lookup uses the string exactly as given, which is how aliases such as "inua"
      // match. A null string misses here and then throws NullPointerException at toLowerCase.
      ContextId result = (ContextId) REGISTRY.get(s);
      
      if ( result != null )
         return result;
      
      // For example, "RAC3" misses the first lookup, lowercases to "rac3", normalizes to "slot3"
      // and returns SLOT3. The exception message shows the normalized name, not the input.
      String name = normalize( s.toLowerCase() );
      
      result = (ContextId) REGISTRY.get( name );
      if ( result == null )
         throw new IllegalArgumentException("Invalid context string: " + name );
      
      return result;
   }
   
   private static String normalize( String s ) {
      if ( s.startsWith("inua") ) {
         // Strip a leading "inua" prefix.
         s = s.substring(4);
      }
      
      // The rac and dac prefixes both map onto slot, so "dac2" and "inuadac2" both resolve to
      // SLOT2.
      if ( s.startsWith("rac") ) {
         s = "slot" + s.substring(3);
      } else if ( s.startsWith("dac") ) {
         s = "slot" + s.substring(3);
      }
      
      return s;
   }

   public String toString() {
      return id;
   }

   public boolean equals(Object obj) {
      if (obj == null)
         return false;
      // Equality goes through compareTo, so a ContextKey or other object is equal when its id or
      // string resolves to the same context. One that resolves to nothing makes fromString throw
      // IllegalArgumentException.
      return compareTo(obj) == 0;
   }

   public int hashCode() {
      return id.hashCode();
   }

   public int compareTo(Object o) {
      if ( o == null ) return 1;
      ContextId other;

      if ( o instanceof ContextId ) {
         other = (ContextId) o;
      } else if ( o instanceof ContextKey ) {
         other = fromString( ((ContextKey) o).getId() );
      } else {
         other = fromString( o.toString() );
      } 
      
      if ( this == other )
         return 0;
      
      // Names with the same letter part compare by number, so slot2 sorts before slot10 even
      // though plain string order would put slot10 first.
      if ( baseName.equals( other.baseName )) {
         if ( number < other.number )
            return -1;
         if ( number > other.number )
            return 1;
         return 0;
      }

      // Different letter parts order alphabetically, e.g. odu1 before prot0 before ring0 before
      // slot1.
      return baseName.compareTo( other.baseName);
   }

   private void parseParts() {
      Matcher m = ID_PATTERN.matcher(id);
      // find succeeds here because the constructor has already checked the whole name against the
      // same pattern.
      m.find();
      
      assert m.groupCount() == 2;
      baseName = m.group(1);
      String num = m.group(2);
      
      // An empty digit group is recorded as Integer.MIN_VALUE, which getDisplayName treats as
      // having no number.
      if ( num.equals("") ) {
         number = Integer.MIN_VALUE;
      } else {
         this.number = Integer.parseInt( num );
         assert this.number != Integer.MIN_VALUE;
      }
   }
   
   private static boolean isValidFormat(final String str) {
      return ID_PATTERN.matcher( str.toLowerCase() ).matches();
   }

   public static boolean containsContext( ContextKey[] keys, ContextKey in ) {
      for (int i = 0; i < keys.length; i++) {
         if ( sameContext( in, keys[i]))
            return true;
      }
      return false;
   }



   /**
    * Checks if the two string contexts are the same. They are if the name are the same 
    * while ignoring case, and the index number are also the same.
    * @param k1 first contxt id
    * @param k2 second contxt id
    * @return true if they are the same, false if not.
    */
   public static boolean sameContext(ContextKey k1, ContextKey k2) {
      if ( k1 == null || k2 == null ) {
         return k1 == k2;
      }
         
      return of(k1).equals( of(k2) );
   }
   
   public static boolean sameContextName(String str1, String str2) {
      if ( str1 == null || str2 == null ) {
         return str1 == str2;
      }
      
      return fromString( str1 ).equals( fromString( str2 ));
   }


   public String getDisplayName() {
      String name = Strings.toDisplayText( baseName );
      
      // slot3 shows as the display text of "slot" followed by " 3"; a name without digits shows
      // the display text alone.
      if ( number == Integer.MIN_VALUE )
         return name;
      
      return name + " " + number;
      
   }

   public static String parseOrSelf(String s) {
      // Only IllegalArgumentException is caught. "rac3" returns "slot3", an unknown name comes
      // back unchanged, and a null string still throws NullPointerException.
      try {
         return ContextId.fromString( s ).toString();
      } catch ( IllegalArgumentException e ) {
         return s;
      }
   }

   public String getId() {
      return id;
   }

}
