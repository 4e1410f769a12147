package unnamed;

/**
 * The plug-in of one side of a protected pair; unavailable while its information cannot be read.
 */
public interface PairField extends UpdateSource {

    boolean isAvailable();

    String getText();
}
