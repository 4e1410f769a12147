package unnamed;

/**
 * A model whose HTML text a DetailPanel shows.
 */
public interface DataModel extends UpdateSource {

    boolean isAvailable();

    String getText();
}
