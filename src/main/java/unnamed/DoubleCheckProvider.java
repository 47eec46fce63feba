/*
 * Lazily caches the first value from a wrapped Provider using double-checked locking, then drops
 * the delegate.
 */
package unnamed;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
    public static final Object UNINITIALIZED = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    public static Provider ofProvider(Provider provider3) {
        // Wrapping an existing instance again would add a second lock around the same cache, so it
        // is returned as is.
        if (provider3 instanceof DoubleCheckProvider) {
            return provider3;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.delegate = provider3;
        return doubleCheckProvider;
    }

    @Override // unnamed.Provider3
    public final Object get() {
        Object obj = this.instance;
        Object obj2 = UNINITIALIZED;
        // Fast path: a volatile read without locking once a value is cached.
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    Object obj3 = this.instance;
                    // The lock is reentrant, so delegate.get() can call back into this method on
                    // the same thread and store a value first. A differing result fails here.
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    // A null from the delegate is cached too, because only the sentinel means not
                    // yet loaded.
                    this.instance = obj;
                    // Releases the delegate once the value is fixed.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }
}
