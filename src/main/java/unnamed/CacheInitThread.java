/*
 * Runs cache initialization on its own named thread, holding the cache's monitor while it opens
 * the condition variable and initializes.
 */
package unnamed;

import android.os.ConditionVariable;

public final class CacheInitThread extends Thread {

    public final MediaCache cache;
    public final ConditionVariable conditionVariable;

    public CacheInitThread(MediaCache cache, ConditionVariable conditionVariable) {
        super("ExoPlayer:SimpleCacheInit");
        this.cache = cache;
        this.conditionVariable = conditionVariable;
    }

    @Override
    public final void run() {
        synchronized (cache) {
            // Opening before initialize frees the waiting thread at once, but any code that
            // synchronizes on the same cache still blocks until initialization ends.
            conditionVariable.open();
            MediaCache.initialize(cache);
            // fails fast when the evictor is missing
            cache.evictor.getClass();
        }
    }
}
