package unnamed;

/**
 * A value read from, or expected at, a component position.
 */
public interface Reading {

    String getText();
}
