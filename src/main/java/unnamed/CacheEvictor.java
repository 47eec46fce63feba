/*
 * Tracks cached spans and their total length against a size limit. When an added span or a
 * requested amount would go over the limit, it evicts spans through the cache.
 */
package unnamed;

import java.util.TreeSet;

public final class CacheEvictor {
    public final long maxSize;
    public final TreeSet items;
    public long size = 0L;

    public CacheEvictor(long maxSize) {
        this.maxSize = maxSize;
        this.items = new TreeSet(new SelectorComparator(14));
    }

    public final void trimTo(MediaCache cache, long required) {
        // The body does not change size or items itself, so the loop ends only as removeSpan
        // shrinks them. Each pass evicts the first span under the comparator.
        while (size + required > maxSize && !items.isEmpty()) {
            CachedSpan span = (CachedSpan) items.first();
            MediaCacheImpl mediaCacheInstance = (MediaCacheImpl) cache;
            synchronized (mediaCacheInstance) {
                mediaCacheInstance.removeSpan(span);
            }
        }
    }

    public final void addAndTrim(MediaCacheImpl mediaCache, CachedFileSpan span) {
        items.add(span);
        size += span.length;
        trimTo(mediaCache, 0L);
    }
}
