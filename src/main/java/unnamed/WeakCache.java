/*
 * Holds one shared, synchronized static map whose keys are held weakly.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakCache {
    public static final Map cache = Collections.synchronizedMap(new WeakHashMap());
}
