package unnamed;

/**
 * Anything whose changes can be listened to with an UpdateListener.
 */
public interface UpdateNotifier {

    void addUpdateListener(UpdateListener l);
}
