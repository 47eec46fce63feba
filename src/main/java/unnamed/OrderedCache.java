/*
 * Abstract base holding a LinkedHashMap of entries that keeps insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public abstract class OrderedCache {

	public final LinkedHashMap entries = new LinkedHashMap();
}
