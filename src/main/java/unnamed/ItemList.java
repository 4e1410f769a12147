/*
 * Holds EventEntry items in insertion order with lookups by name and by id, and reports ready and
 * available only while its data source was active at the last refreshState. The three collections
 * always change together, and every change calls notifyChanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base implementation of ItemProvider that allows flexible adding of items.
 */
public class ItemList extends BaseTable implements ItemProvider, EventRegistry {
	/**
	 * All items in this itemlist.
	 */
	private final List items = new ArrayList();
	private final Map itemsByName = new HashMap();
	private final Map itemsById = new HashMap();
	private DataSource source;
	private boolean active;

	/**
	 * Constructor
	 * @param name for this component
	 * @param source data source for whom active state is tracked
	 */
	public ItemList(String name, DataSource source) {
		super(name);
		Assertions.check(source);
		this.source = source;
		initialize();
		addDependency(source);
	}

	public EventEntry[] getItems() {
		EventEntry[] entries = new EventEntry[items.size()];
		items.toArray(entries);
		return entries;
	}

	public void clearItems() {
		items.clear();
		itemsByName.clear();
		itemsById.clear();
		notifyChanged();
	}

	public void refreshState() {
		super.refreshState();
		// Cached here, so isReady and isAvailable follow the source as of the last refresh, not
		// live.
		active = source.isActive();
	}

	public void addItem(EventEntry newItem) {
		if (newItem == null) {
			throw new NullPointerException();
		}
		// Both keys are checked before anything is stored, so a rejected item leaves all three
		// collections unchanged; the message shows which key clashed.
		if (itemsByName.containsKey(newItem.getName()) || itemsById.containsKey(new Integer(newItem.getId()))) {
			throw new IllegalArgumentException(newItem.toString() + " " + itemsByName.containsKey(newItem.getName()) + " " + itemsById.containsKey(new Integer(newItem.getId())));
		}
		items.add(newItem);
		itemsByName.put(newItem.getName(), newItem);
		itemsById.put(new Integer(newItem.getId()), newItem);
		notifyChanged();
	}

	public void onStart() {
		
	}
	
	public boolean isReady() {
		return super.isReady() && active;
	}

	public boolean isAvailable() {
		return super.isAvailable() && active;
	}
}
