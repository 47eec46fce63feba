/*
 * Wraps a BaseApiClient delegate; the shared static instances set holds its members weakly, so
 * each drops out once nothing else references it.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class WeakInstanceRegistry {
        public static final Set instances = Collections.newSetFromMap(new WeakHashMap<>());
    public final BaseApiClient delegate;


    public WeakInstanceRegistry(BaseApiClient delegate) {
            this.delegate = delegate;
        }
    }
