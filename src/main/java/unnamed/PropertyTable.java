/*
 * Exposes an array of property entries as an indexed table, with a getter and setter per entry
 * field plus setters that apply one value to every entry. Each setter writes only when the value
 * really differs and then calls notifyChanged(true) once. onUpdate from the property source calls
 * notifyChanged(false) instead. setEntries must be called before any entry accessor, because
 * entries starts out null.
 */
package unnamed;

public class PropertyTable extends BaseTable implements TableListener {

    private PropertyEntry[] entries;
    private PropertySource source;
    private boolean editable=true;

    private int rowHeight = 96;

    public PropertyTable(String name, PropertySource source)
    {
	super(name);
	// The source is cast to IndicatorOwner and Identifiable, so it must implement both or the
	// constructor throws ClassCastException.
	Assertions.checkNotNull(source);
	this.source = source;
	setIndicatorOwner((IndicatorOwner)this.source);
	setIdentifiable((Identifiable)this.source);
    }

    public int getEntryCount()
    {
	return entries.length;
    }

    public String getName(int entry)
    {
	return entries[entry].getName();
    }

    /**
     * A null name throws NullPointerException from length(). A name longer than the entry limit
     * throws NotFoundException before anything changes.
     */
    public void setName(int entry, String name)
    {
	if (name.length() > PropertyEntry.getMaxNameLength())
	    throw new NotFoundException();
	
	if (!getName(entry).equals(name))
	{
	    entries[entry].setName(name);
	    notifyChanged(true);
	}
    }

    public PropertyValue getValue(int entry)
    {
	return entries[entry].getValue();
    }

    public void setValue(int entry, PropertyValue value)
    {
	if (value==null)
	    throw new NullPointerException();
	if (!getValue(entry).equals(value))
	{
	    entries[entry].setValue(value);
	    notifyChanged(true);
	}
    }

    /**
     * Checked means the value code lies between 1 and 3 inclusive: code 0 or 4 is unchecked, code
     * 2 is checked.
     */
    public boolean isChecked(int entry)
    {
	if (entries[entry].getValue().getCode() > 0 && entries[entry].getValue().getCode() < 4)
	{
	    return true;
	}
	return false;
    }

	/**
	 * Writes only when the checked state would flip, so an entry whose code is 3 keeps that value
	 * when asked to be checked.
	 */
	public void setChecked(int entry, boolean checked)
	{
		if (isChecked(entry)!=checked)
		{
			if (checked)
			{
				setValue(entry, PropertyValue.CHECKED);
			}
			else
			{
				setValue(entry, PropertyValue.UNCHECKED);
			}
		}
	}

    public PropertyName getPropertyName(int entry)
    {
	return entries[entry].getPropertyName();
    }

    public void setPropertyName(int entry, PropertyName pName)
    {
	if (pName==null)
	    throw new NullPointerException();
	// Compared by id rather than by equals, so a different object with the same id counts as no
	// change; flag and info below work the same way.
	if (!getPropertyName(entry).getId().equals(pName.getId()))
	{
	    entries[entry].setPropertyName(pName);
	    notifyChanged(true);
	}
    }

    public PropertyFlag getFlag(int entry)
    {
	return entries[entry].getFlag();
    }

    public void setFlag(int entry, PropertyFlag flag)
    {
	if (flag==null)
	    throw new NullPointerException();
	if (!getFlag(entry).getId().equals(flag.getId()))
	{
	    entries[entry].setFlag(flag);
	    notifyChanged(true);
	}
    }

    public PropertyInfo getInfo(int entry)
    {
	return entries[entry].getInfo();
    }

    public void setInfo(int entry, PropertyInfo info)
    {
	if (info==null)
	    throw new NullPointerException();
	if (!getInfo(entry).getId().equals(info.getId()))
	{
	    entries[entry].setInfo(info);
	    notifyChanged(true);
	}
    }

    public boolean isEditable(int entry)
    {
	return entries[entry].isEditable();
    }

    /**
     * Applies to every entry but notifies at most once, and not at all when every entry already
     * matches.
     */
    public void setEditable(boolean editable)
    {
	boolean changed=false;
	int size=getEntryCount();
	for (int i=0;i<size;i++)
	{
	    if (isEditable(i)!=editable)
	    {
		changed = true;
		entries[i].setEditable(editable);
	    }
	}
	if (changed)
	    notifyChanged(true);
    }

    public PropertyKind getCategory(int entry)
    {
	return entries[entry].getCategory();
    }

    /**
     * Rejects null and INVALID before touching any entry, so a failed call leaves all categories
     * as they were.
     */
    public void setCategory(PropertyKind category)
    {
	if (category==null)
	    throw new NullPointerException();
	if (category == PropertyKind.INVALID)
	{
	    throw new IllegalArgumentException();
	}
	boolean changed=false;
	int size=getEntryCount();
	for (int i=0;i<size;i++)
	{
	    if (getCategory(i)!= category)
	    {
		changed = true;
		entries[i].setCategory(category);
	    }
	}
	if (changed)
	    notifyChanged(true);
    }

    public int getNumber(int entry)
    {
	return entries[entry].getNumber();
    }
    
    public void setNumber(int entry, int number)
    {
	if (getNumber(entry) != number)
	{
	    entries[entry].setNumber(number);
	    notifyChanged(true);
	}
    }
    
    public int getLevel(int entry)
    {
	return entries[entry].getLevel();
    }
    
    public void setLevel(int level)
    {
	boolean changed = false;
	int size=getEntryCount();
	for (int i=0;i<size;i++)
	{
	    if (getLevel(i)!=level)
	    {
		changed=true;
		entries[i].setLevel(level);
	    }
	}
	if (changed)
	    notifyChanged(true);
    }

    public int getRowHeight()
    {
	return rowHeight;
    }

    public PropertyEntry[] getEntries()
    {
	return entries;
    }

    public void setEntries(PropertyEntry[] entries)
    {
	this.entries = entries;
    }

    public boolean isSourceEditable()
    {
	return source.isEditable();
    }

    public void setSourceEditable(boolean value)
    {
	source.setEditable(value);
    }

    /**
     * Passes false where the setters pass true. The assert expects events only from the source
     * given to the constructor.
     */
    public void onUpdate(UpdateEvent event)
    {
	assert event.getSource() == source;
	
	notifyChanged(false);
    }

    public void setRowHeight(int rowHeight)
    {
	this.rowHeight=rowHeight;
    }

    }
