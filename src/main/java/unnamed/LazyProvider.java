/*
 * Memoizing wrapper over another InstanceProvider: get asks it once, stores the result and drops
 * the reference to it, so later calls return the stored value without locking.
 */
package unnamed;

public final class LazyProvider implements InstanceProvider {
    public static final Object UNINITIALIZED = new Object();

    public volatile Object value = UNINITIALIZED;
    public volatile InstanceProvider provider;

    public LazyProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    // Double-checked locking: the wrapped provider is asked once and then released.
    @Override
    public final Object get() {
        Object obj = this.value;
        Object obj2 = UNINITIALIZED;
        // A sentinel rather than null marks the unset state, so a null result is cached as well.
        if (obj == obj2) {
            synchronized (this) {
                obj = this.value;
                if (obj == obj2) {
                    obj = this.provider.get();
                    this.value = obj;
                    this.provider = null;
                }
            }
        }
        return obj;
    }
}
