/*
 * Holds a lock, an insertion-ordered map and a version starting at -1, plus a loader built from
 * the context.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;

public final class ResourceCache {

    // 同步锁
    public final Object lock = new Object();
    public final LinkedHashMap entries = new LinkedHashMap();
    // 初始为 -1
    public volatile int version = -1;
    public final ResourceCacheLoader loader;

    public ResourceCache(Context context) {
        MaterialUtils.checkNotNullParameter(context, "appContext");
        // Field initializers run before this body, so the loader receives an instance whose lock
        // and entries already exist.
        loader = new ResourceCacheLoader(context, this);
    }
}
