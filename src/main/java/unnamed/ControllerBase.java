package unnamed;

/**
 * A notifier that also tells the objects it depends on that it watches them.
 */
public abstract class ControllerBase extends AbstractNotifier
{

	public ControllerBase(String id)
	{
		super(id);
	}

	protected final void watch(Watchable w)
	{
		w.addWatcher(this);
	}
}
