/*
 * Declares the operations of a disk cache store: inserting a resource under a key, looking it up
 * and touching it, removing single entries or removing by resource id, listing entries, and
 * clearing and purging. Most of these calls can fail with a directory-creation exception, and
 * insert can fail with IOException.
 */
package unnamed;

import com.facebook.common.file.FileUtils;

import java.io.IOException;
import java.util.Collection;

public interface DiskCacheStorage {
    long remove(String resourceId) throws FileUtils.CreateDirectoryException;

    void clear();

    com.facebook.cache.disk.a insert(Object key, String resourceId) throws IOException;

    CacheResource getResource(String key, StringUriMatcher resourceId) throws FileUtils.CreateDirectoryException;

    boolean touch(String key, StringUriMatcher resourceId) throws FileUtils.CreateDirectoryException;

    long removeEntry(CachedFileEntry oldestEntry) throws FileUtils.CreateDirectoryException;

    Collection getEntries() throws FileUtils.CreateDirectoryException;

    void purge() throws FileUtils.CreateDirectoryException;

    boolean isExternal();
}
