// Stand-in for the maker's framework (ralrarex.android), which can't be had: a stack of objects.
package ralrarex.android.util;

import java.util.Vector;

public class ObjectList
{	public ObjectList()
	{
	}

	public int size()
	{	return items.size();
	}

	// The last element, or null when the list is empty.
	public Object peek()
	{	return items.isEmpty() ? null : items.lastElement();
	}

	private final Vector<Object> items = new Vector<Object>();
}
