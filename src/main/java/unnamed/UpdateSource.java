package unnamed;

/**
 * A value of the embedding application that tells its listeners when it changes.
 */
public interface UpdateSource {

    void addUpdateListener(UpdateListener l);

    void removeUpdateListener(UpdateListener l);
}
