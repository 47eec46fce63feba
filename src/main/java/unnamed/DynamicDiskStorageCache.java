/*
 * Disk cache storage that forwards every operation to a FileDiskStorage built lazily in a named
 * subdirectory of the root the provider returns. The current storage and its directory live
 * together in a volatile holder that starts with both empty, so the first call through getDelegate
 * creates the directory, and later calls rebuild it if the directory has disappeared. Most methods
 * let directory-creation failures reach the caller, while clear logs an IOException and isExternal
 * answers false on one.
 */
package unnamed;

import com.facebook.common.file.FileUtils$CreateDirectoryException;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

public final class DynamicDiskStorageCache implements DiskCacheStorage {
    public final int version;
    public volatile ValueHolder2 delegateHolder;
    public final DataStoreKey errorHandler;
    public final String directoryName;
    public final Provider4 rootDirectoryProvider;

    public DynamicDiskStorageCache(int i, ContextSupplier contextSupplier, String str, DataStoreKey dataStoreKey) {
        this.version = i;
        this.errorHandler = dataStoreKey;
        this.rootDirectoryProvider = contextSupplier;
        this.directoryName = str;
        // Holds no storage or directory yet, which forces creation on first use.
        this.delegateHolder = new ValueHolder2(null, 12, null, false);
    }

    @Override
    public final void clear() {
        try {
            getDelegate().clear();
        } catch (IOException e) {
            CacheLogger.error(DynamicDiskStorageCache.class, "purgeUnexpectedResources", e);
        }
    }

    public final void createDirectory() throws FileUtils$CreateDirectoryException {
        // The subdirectory sits under whatever root the provider returns at call time.
        File file = new File((File) this.rootDirectoryProvider.get(), this.directoryName);
        try {
            DirectoryHelper.mkdirs(file);
        } catch (FileUtils$CreateDirectoryException e) {
            this.errorHandler.getClass();
            // A creation failure is rethrown, leaving the previous holder in place.
            throw e;
        }
        if (CacheLogger.delegate.isLoggable(3)) {
            SparseBuffer.println(3, DynamicDiskStorageCache.class.getSimpleName(), "Created cache directory " + file.getAbsolutePath());
        }
        // The new storage and its directory replace the holder in a single write, so readers of
        // the volatile field never see one without the other.
        FileDiskStorage callback = new FileDiskStorage(file, this.version, this.errorHandler);
        ValueHolder2 primitives = new ValueHolder2(file, 12, callback, false);
        this.delegateHolder = primitives;
    }

    @Override
    public final com.facebook.cache.disk.a insert(Object resource, String str) throws IOException {
        return getDelegate().insert(resource, str);
    }

    // Recreates the delegate when it is missing or its directory no longer exists
    public final synchronized DiskCacheStorage getDelegate() throws FileUtils$CreateDirectoryException {
        // Synchronized so that two threads finding the directory gone don't both rebuild it. When
        // a storage and directory were set but the directory no longer exists, its tree is cleared
        // before a new one is created.
        if (((DiskCacheStorage) this.delegateHolder.primary) == null || ((File) this.delegateHolder.secondary) == null || !((File) this.delegateHolder.secondary).exists()) {
            if (((DiskCacheStorage) this.delegateHolder.primary) != null && ((File) this.delegateHolder.secondary) != null) {
                FileTreeHelper.deleteContents((File) this.delegateHolder.secondary);
            }
            createDirectory();
        }
        DiskCacheStorage delegate = (DiskCacheStorage) this.delegateHolder.primary;
        delegate.getClass();
        return delegate;
    }

    @Override
    public final CacheResource getResource(String str, StringUriMatcher stringUriMatcher) throws FileUtils$CreateDirectoryException {
        return getDelegate().getResource(str, stringUriMatcher);
    }

    @Override
    public final Collection getEntries() throws FileUtils$CreateDirectoryException {
        return getDelegate().getEntries();
    }

    @Override
    public final boolean isExternal() {
        try {
            // Any IOException while getting the delegate or asking it is reported as not external.
            return getDelegate().isExternal();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void purge() throws FileUtils$CreateDirectoryException {
        getDelegate().purge();
    }

    @Override
    public final long remove(String str) throws FileUtils$CreateDirectoryException {
        return getDelegate().remove(str);
    }

    @Override
    public final long removeEntry(CachedFileEntry entry) throws FileUtils$CreateDirectoryException {
        return getDelegate().removeEntry(entry);
    }

    @Override
    public final boolean touch(String key, StringUriMatcher stringUriMatcher) throws FileUtils$CreateDirectoryException {
        return getDelegate().touch(key, stringUriMatcher);
    }
}
