package unnamed;

/**
 * Implemented by objects that tell whether they are enabled and active.
 */
public interface Checkable extends Identifiable {

   /**
    * Returns true if the object is enabled, false otherwise
    */
   boolean isEnabled();

   /**
    * Returns true if the object is active, false otherwise
    */
   boolean isActive();
}
