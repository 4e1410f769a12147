package unnamed;

/** Captures a range level. */
public class RangeLevel extends NamedEnum {

   /** No range level. */
   public static final RangeLevel NONE = new RangeLevel("None", 0);

   /** Short Range. */
   public static final RangeLevel SHORT_RANGE = new RangeLevel("Short Range", 1);

   /** Medium Range. */
   public static final RangeLevel MEDIUM_RANGE = new RangeLevel("Medium Range", 2);

   /** Long Range. */
   public static final RangeLevel LONG_RANGE = new RangeLevel("Long Range", 3);

   /**
    * Constructor is private, as it is not to be used except internally.
    *
    * @param title - the title of the enumeration
    * @param code - the integer code of the enumeration
    */
   private RangeLevel(String title, int code) {
      // Title and code pass to NamedEnum; codes here run 0 to 3, with NONE as 0.
      super(title, code);
   }

   /**
    * Gets an enumeration that matches the given code.
    *
    * @param code - the code to match on
    * @return the enumeration
    */
   public static RangeLevel fromCode(int code) {
      // Codes 0 to 3 give the constants above; any other code is handled as NamedEnum.lookup
      // handles it.
      return (RangeLevel) NamedEnum.lookup(RangeLevel.class, code);
   }
}
