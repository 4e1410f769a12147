/*
 * Runs a batch that reads protection data for every item of the status task. start queues two
 * RequestTasks per item on the ActionQueue, one for the protected side and one for the unprotected
 * side, then starts the task. Each task's callback builds a ParameterRequest at the item unit's
 * memory address and stores the returned value, or "----" on failure, as that item's protected or
 * unprotected value. Every response or failure fires a results change and checks whether the whole
 * batch has finished. The public methods other than start only forward to the queue.
 */
package unnamed;

public class ProtectionController extends ComponentStatusTask
{
    private final ActionQueue actions;
    private final int priority;
    private final NetworkModel bus;
    private final RequestTarget target;

    public ProtectionController(String name, NetworkModel network, RequestTarget requestTarget, ResultListener listener)
    {
        super(name, listener);

        actions = new ActionQueue();
        priority = 1;
        bus = network;
        target = requestTarget;
    }

    public void setLevel(int level)
    {
        actions.setLevel(level);
    }

    public void setEnabledState(boolean enabled)
    {
        actions.setEnabled(enabled);
    }

    public void resetActions()
    {
        actions.reset();
    }

    public void cancelActions()
    {
        actions.cancel();
    }

    /**
     * Must be called after the items are set, since it reads getItems once to build the queue.
     */
    public void start()
    {
        clearResults();
        ProtectionItem components[] = getItems();
        // The queue is emptied first so repeated starts do not pile up old tasks; three items give
        // six tasks in the order item0 protected, item0 unprotected, item1 protected and so on.
        actions.clear();
        for(int i = 0; i < components.length; ++i)
        {
            final ProtectionItem component = components[i];
            // Anonymous classes cannot take constructor arguments, so the item and side are fixed
            // in the instance initializer below.
            RequestCallback callback =
                new RequestCallback()
                {

                    public void buildRequest(RadioMessage message)
                    {
                        // The side flag picks the memory address, so both tasks read the same
                        // parameter from different locations.
                        MemoryAddress address = MemoryAddress.forComponent(item.getUnit().getId(), protect);
                        message.addRequest(new ParameterRequest(address, 329, 1));
                    }

                    public void onResponse(Object responses[])
                    {
                        // The value is taken from the first element of the response array.
                        ParameterRequest request = (ParameterRequest)responses[0];
                        if(protect)
                            applyProtect(ProtectionController.this, item, request.getValue());
                        else
                            applyDisprotect(ProtectionController.this, item, request.getValue());
                        // Results are published before checkFinished, so listeners see the last
                        // value before the batch can end.
                        refreshOne(ProtectionController.this);
                        refreshTwo(ProtectionController.this);
                    }

                    public void onFailure(RadioMessage message)
                    {
                        // A failed read stores "----" on the same side a successful one would
                        // fill, so every item ends with both values set.
                        if(protect)
                            applySwapA(ProtectionController.this, item, "----");
                        else
                            applySwapB(ProtectionController.this, item, "----");
                        finishOne(ProtectionController.this);
                        finishTwo(ProtectionController.this);
                    }

                    private final ProtectionItem item;
                    private final boolean protect;

            {
                item = component;
                protect = true;
            }
                }
;
            // Tasks go to the network model and target given to the constructor.
            RequestTask task = new RequestTask(callback, bus, target);
            actions.add(task);
            callback =
                new RequestCallback()
                {

                    public void buildRequest(RadioMessage message)
                    {
                        MemoryAddress address = MemoryAddress.forComponent(item.getUnit().getId(), protect);
                        message.addRequest(new ParameterRequest(address, 329, 1));
                    }

                    public void onResponse(Object responses[])
                    {
                        ParameterRequest request = (ParameterRequest)responses[0];
                        if(protect)
                            applyProtect(ProtectionController.this, item, request.getValue());
                        else
                            applyDisprotect(ProtectionController.this, item, request.getValue());
                        refreshOne(ProtectionController.this);
                        refreshTwo(ProtectionController.this);
                    }

                    public void onFailure(RadioMessage message)
                    {
                        if(protect)
                            applySwapA(ProtectionController.this, item, "----");
                        else
                            applySwapB(ProtectionController.this, item, "----");
                        finishOne(ProtectionController.this);
                        finishTwo(ProtectionController.this);
                    }

                    private final ProtectionItem item;
                    private final boolean protect;

            {
                item = component;
                protect = false;
            }
                }
;
            task = new RequestTask(callback, bus, target);
            actions.add(task);
        }

        // The parent start runs only after the queue is complete.
        super.start();
    }

    /**
     * Static helpers that let the anonymous callbacks call the controller's inherited setters and
     * notifications.
     */
    public static void applyProtect(ProtectionController controller, ProtectionItem item, String value)
    {
        controller.setProtectedValue(item, value);
    }

    public static void applyDisprotect(ProtectionController controller, ProtectionItem item, String value)
    {
        controller.setUnprotectedValue(item, value);
    }

    public static void refreshOne(ProtectionController controller)
    {
        controller.fireResultsChanged();
    }

    public static void refreshTwo(ProtectionController controller)
    {
        controller.checkFinished();
    }

    public static void applySwapA(ProtectionController controller, ProtectionItem item, String value)
    {
        controller.setProtectedValue(item, value);
    }

    public static void applySwapB(ProtectionController controller, ProtectionItem item, String value)
    {
        controller.setUnprotectedValue(item, value);
    }

    public static void finishOne(ProtectionController controller)
    {
        controller.fireResultsChanged();
    }

    public static void finishTwo(ProtectionController controller)
    {
        controller.checkFinished();
    }
}
