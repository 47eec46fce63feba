/*
 * Gets and puts CacheEntry2 values by key, and answers membership and index queries.
 */
package unnamed;

/**
 * 按键存取 CacheEntry2 的存储接口。
 */
public interface ValueStore {

    boolean contains(DelegatingHandler cacheValueEntry);

    int indexOf(ValueKey cacheValueEntry);

    CacheEntry2 get(Object level);

    CacheEntry2 put2(Object level, CacheEntry2 entry);
}
