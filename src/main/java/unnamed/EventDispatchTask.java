/*
 * Queued work that carries one update event and, when run, delivers it to the listener of its
 * owner through EventNotifier.
 */
package unnamed;

public class EventDispatchTask extends SourceTask {

    private final UpdateEvent event;

    private final EventNotifier.Delivery owner;

    public EventDispatchTask( EventNotifier.Delivery owner, Object source, UpdateEvent event ) {
        super( source );
        this.owner = owner;
        this.event = event;
    }

    public void run( ) {
        //notify the listener
        EventNotifier.deliver( EventNotifier.Delivery.notifierOf( owner ), EventNotifier.Delivery.listenerOf( owner ), event );
    }
}
