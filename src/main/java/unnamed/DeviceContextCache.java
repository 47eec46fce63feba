/*
 * Caches derived Context objects by application context hash, resolver id and attribution tag, so
 * repeat calls with an equal key return the same instance while it is still reachable. Entries are
 * weak references. A cleared entry is removed and the context is rebuilt from the application
 * context, wrapped as a resolver context on API 34+ and as an attribution context on API 30+ when
 * the tags differ.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;

public abstract class DeviceContextCache {
    public static final Object LOCK = new Object();

    public static final HashMap CONTEXT_CACHE = new HashMap();

    public static Context getCachedContext(Context context) {
        Context baseContext = context.getApplicationContext();
        int hashCode = context.getApplicationContext().hashCode();
        int sdkInt = Build.VERSION.SDK_INT;
        int resolverId = 0;
        if (sdkInt >= 34)
            resolverId = ContextResolverApi34.getResolverId(context);
        String attributionTag = null;
        if (sdkInt >= 30)
            attributionTag = AttributionCompat.getAttributionTag(context);
        // Absent parts fall back to 0 and null. For example, an application context hashing to
        // 12345 on API 29 gets the key "12345-0-null".
        String key = String.format("%d-%d-%s", Integer.valueOf(hashCode), Integer.valueOf(resolverId), attributionTag);
        // All reads and writes of the shared HashMap happen inside this lock, so two threads
        // cannot both build and store an entry for one key.
        synchronized (LOCK) {
            Context cached = null;
            WeakReference weakReference = (WeakReference) CONTEXT_CACHE.get(key);
            if (weakReference != null) {
                cached = (Context) weakReference.get();
                if (cached == null)
                    CONTEXT_CACHE.remove(key);
            }
            if (cached == null) {
                if (sdkInt >= 34)
                    baseContext = ContextResolverApi34
                            .createResolverContext(baseContext, ContextResolverApi34.getResolverId(context));
                if (sdkInt >= 30) {
                    String tag = AttributionCompat.getAttributionTag(context);
                    if (!Objects.equals(tag, AttributionCompat.getAttributionTag(baseContext)))
                        baseContext = AttributionCompat.createAttributionContext(baseContext, tag);
                }
                CONTEXT_CACHE.put(key, new WeakReference(baseContext));
            } else
                baseContext = cached;
            return baseContext;
        }
    }
}
