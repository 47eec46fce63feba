package unnamed;

import java.util.Hashtable;

/**
 * Interns strings in a shared table: the first instance stored for a value is returned for every equal string.
 */
public abstract class StringInterner {

	public static final InternPool pool = new InternPool();
	public static final InternSupport support = new InternSupport();

	/**
	 * Returns an equal string stored earlier even when str is a different instance. Hashtable
	 * rejects null keys, so a null str throws.
	 */
	public static String intern(String str) {
		Hashtable internStrings = StringInterner.pool.table;

		String alternateValue = (String) internStrings.get(str);
		if (alternateValue == null) {
			alternateValue = str;
			internStrings.put(str, str);
		}
		return alternateValue;
	}

}
