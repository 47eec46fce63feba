/*
 * Maps string keys to lists and keeps, in a separate list, the order in which keys were first
 * requested; findAssignable scans only keys in that order. listFor registers a key and creates its
 * list lazily, while store replaces the value and drops the key from the order. All three methods
 * lock the instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class KeyedRegistry 
{
	public final HashMap values;
	public final ArrayList keys;

	public KeyedRegistry(final int kind) 
	{
		switch(kind) 
		{
			case 1:
			this.keys = new ArrayList();
			this.values = new HashMap();
			return;
			
			default:
			this.values = new HashMap();
			this.keys = new ArrayList();
		}
	}

	public synchronized void store(final Object o, final String s) 
	{
		o.getClass();
		this.values.put(s, o);
		// Dropping the key means findAssignable skips this value until listFor is called for the
		// key again.
		this.keys.remove(s);
	}
	
	public synchronized List listFor(final String s) 
	{
		if (!this.keys.contains(s)) 
		{
			this.keys.add(s);
		}
		
		List list = (List)this.values.get(s);
		if (list == null) 
		{
			list = new ArrayList();
			this.values.put(s, list);
		}
		return list;
	}
	
	public synchronized ArrayList findAssignable(final Class clazz, final Class clazz2) 
	{
		final ArrayList list = new ArrayList<Object>();
		for (final Object next : keys) 
		{
			final List l = (List)this.values.get(next);
			if (l == null) 
			{
				continue;
			}
			for (final ConverterEntry converterEntry : (List<ConverterEntry>)l) 
			{
				// Example: an entry from Object to String matches the query (Integer,
				// CharSequence); each matching target class is added once.
				if (!converterEntry.fromClass.isAssignableFrom(clazz) || !clazz2.isAssignableFrom(converterEntry.toClass)) 
				{
					continue;
				}
				
				if (list.contains(converterEntry.toClass)) 
				{
					continue;
				}
				list.add(converterEntry.toClass);
			}
		}
		return (ArrayList)list;
	}
}
