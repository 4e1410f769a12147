package unnamed;

/**
 * The loopback setting of one side of a protected pair.
 */
public interface StatusField extends UpdateSource {

    String getText();

    boolean isLoopback();
}
