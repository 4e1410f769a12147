/*
 * Base node that broadcasts ChangeEvents to handlers on its own EventBus and hears its child
 * Listeners through one shared forwarder that calls onEventReceived. Events raised while suspended
 * are queued and merged into a single event on resume. Children added with ordering get the
 * forwarder only when fireAll walks them in insertion order, while unordered children get it at
 * once. detachChildren takes it off the ordered children only, and a later fireAll attaches it
 * again.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractNotifier extends NodeBase implements Listener
{
	private final EventBus eventBus = new EventBus();
	private List orderedChildren = null;
	private List unorderedChildren = null;
	private EventHandler forwarder = null;
	private boolean suspended = false;
	/**
	 * Holds events raised while suspended; flushPending merges them in arrival order and then
	 * empties the list.
	 */
	private final List pending = new ArrayList();
	private boolean notifying = true;

	public AbstractNotifier(String id)
	{
		super(id);
	}
	
	public boolean isActive(){
		return isEnabled();
	}

	public final void addEventListener(EventHandler l)
	{
		eventBus.addHandler(l);
	}

	public final void removeEventListener(EventHandler l)
	{
		eventBus.removeHandler(l);
	}

	public String toString()
	{
		String name = getClass().getName();
		StringBuffer result = new StringBuffer();

		// Keeps only the simple class name, so a class unnamed.PortNode with id "p1" prints as
		// PortNode("p1")@ followed by its hex hash code.
		result.append(name.substring(name.lastIndexOf('.') + 1));
		result.append("(\"");
		result.append(getId());
		result.append("\")");
		result.append("@");
		result.append(Integer.toHexString(hashCode()));

		return result.toString();
	}

	public void notifyChanged()
	{
		fireProperty(null, null);
	}

	public void notifyProperty(String context, Object value)
	{
		fireProperty(context, value);
	}

	public void dispatch(ChangeEvent evt)
	{
		dispatchEvent(evt);
	}

	private final void fireProperty(String context, Object value)
	{
		ChangeEvent evt = newEvent();
		// A null context gives a bare change event with no property set, which is what
		// notifyChanged sends.
		if(context != null)
			evt.setProperty(context, value);
		dispatchEvent(evt);
	}


	private final void dispatchEvent(ChangeEvent evt)
	{
		assert evt != null;
		if(!suspended)
			eventBus.fire(evt);
		else
			pending.add(evt);
	}

	public final void addChild(Listener l)
	{
		addChildOrdered(l, true);
	}

	public final void addChildOrdered(Listener l, boolean importantOrdering)
	{
		Assertions.notNull(l);
		ensureLists();

		if(importantOrdering)
		{
			orderedChildren.add(l);
		}else
		{
			unorderedChildren.add(l);
			// Unordered children are wired at once; ensureLists has already created the forwarder.
			l.addEventListener(forwarder);
		}

	}

	public final void setNotifying(boolean notifying)
	{
		this.notifying = notifying;
	}

	public final void fireAll()
	{
		if(orderedChildren != null)
		{
			assert forwarder != null;

			for(int i = 0; i < orderedChildren.size(); ++i)
			{
				Listener child = (Listener) orderedChildren.get(i);
				child.addEventListener(forwarder);
				// Each ordered child is reattached and then replayed as a synthetic event whose
				// source is the child, so onEventReceived sees it as if the child had fired.
				fireTo(child);
			}
		}

		if(unorderedChildren != null)
		{
			for(Iterator i = unorderedChildren.iterator(); i.hasNext();)
			{
				fireTo((Listener) i.next());
			}
		}
	}

	private void fireTo(Listener l)
	{
		// With notifying false, fireAll still attaches forwarders but sends no synthetic events.
		if(notifying)
		{
			ChangeEvent evt = new ChangeEvent(l, l.getId());
			onEventReceived(evt);
		}
	}

	public final void detachChildren()
	{
		if(orderedChildren != null)
		{
			assert forwarder != null;

			for(int i = 0; i < orderedChildren.size(); ++i)
			{
				// Unordered children keep the forwarder.
				Listener child = (Listener) orderedChildren.get(i);
				child.removeEventListener(forwarder);
			}
		}
	}

	public void onEventReceived(ChangeEvent evt)
	{
		// do nothing
	}

	public final void setSuspended(boolean suspended)
	{
		this.suspended = suspended;
		// Resuming flushes, so handlers get one combined event for everything queued; if nothing
		// was queued, nothing is fired.
		if(!this.suspended)
			flushPending();
	}

	private void ensureLists()
	{
		if(orderedChildren == null)
		{
			orderedChildren = new ArrayList();
			forwarder = new EventHandler()
			{
				public void handleEvent(ChangeEvent evt)
				{
					AbstractNotifier.this.onEventReceived(evt);
				}
			};
		}

		if(unorderedChildren == null)
			unorderedChildren = new ArrayList();
	}

	private ChangeEvent newEvent()
	{
		return new ChangeEvent(this, getId());
	}

	private void flushPending()
	{
		assert !suspended;
		if(pending.size() > 0)
		{
			ChangeEvent evt = newEvent();

			for(int i = 0; i < pending.size(); ++i)
				evt.merge((ChangeEvent) pending.get(i));

			eventBus.fire(evt);
		}
		pending.clear();
	}


}
