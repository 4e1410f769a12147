package unnamed;

/**
 * Notification of changed components.
 */
public interface ChangeNotification {

    /**
     * The components changed since a requestor last cleared its snapshot.
     */
    interface Snapshot {

        ComponentPolicy[] getComponents();
    }
}
