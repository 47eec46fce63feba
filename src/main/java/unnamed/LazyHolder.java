/*
 * Holds one Kotlin lazy value built by LazyValueFactory(23) in SYNCHRONIZED mode, so concurrent
 * first accesses compute it once.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyHolder {
    public static final Object lazyInstance;

    static {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.SYNCHRONIZED;
        LazyValueFactory factory = new LazyValueFactory(23);
        lazyInstance = LazyKt.lazy(mode, factory);
    }
}
