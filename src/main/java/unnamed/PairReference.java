package unnamed;

/**
 * A status of a protected pair or of one of its members; the text is null when there is none.
 */
public interface PairReference extends UpdateSource {

    String getStatusText();
}
