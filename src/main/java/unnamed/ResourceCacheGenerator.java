/*
 * Looks for already cached data for a list of cache keys and starts the first usable load from it.
 * startNext walks the keys in order and looks each one up in the disk cache together with the
 * decode context's signature. On a hit it tries that file's model loaders until one yields an
 * entry whose data class has a load path. The fetcher then reports through onSuccess or onFailure,
 * which forward to the callback tagged as data disk cache. Key and loader indices persist between
 * calls, so a later startNext resumes past what was already tried.
 */
package unnamed;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

public final class ResourceCacheGenerator implements DataGenerator, TaskCallback {

    public final List cacheKeys;

    public final DecodeContext helper;

    public final GeneratorCallback callback;

    /**
     * Starts at -1 so that the first increment in startNext selects key 0.
     */
    public int sourceIdIndex = -1;

    public CacheKey sourceKey;
    public List modelLoaders;

    public int modelLoaderIndex;
    /**
     * Volatile, so a cancel from another thread sees the entry most recently set.
     */
    public volatile LoadEntry loadEntry;

    public File cacheFile;

    public ResourceCacheGenerator(List cacheKeys, DecodeContext helper, GeneratorCallback callback) {
        this.cacheKeys = cacheKeys;
        this.helper = helper;
        this.callback = callback;
    }

    @Override // unnamed.TaskCallback
    public final void onSuccess(Object data) {
        // The source key is passed in both key positions of the callback.
        this.callback.onGeneratorReady(this.sourceKey, data, this.loadEntry.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
    }

    @Override // unnamed.TaskCallback
    public final void onFailure(Exception exception) {
        this.callback.onGeneratorFailed(this.sourceKey, exception, this.loadEntry.fetcher, DataSource.DATA_DISK_CACHE);
    }

    @Override // unnamed.DataGenerator
    public final void cancel() {
        LoadEntry current = this.loadEntry;
        // Before any load entry exists there is nothing to cancel.
        if (current != null) {
            current.fetcher.cancel();
        }
    }

    @Override // unnamed.DataGenerator
    public final boolean startNext() {
        while (true) {
            List loaders = this.modelLoaders;
            // Loaders are exhausted or not yet set, so the next key is tried.
            if (loaders == null || this.modelLoaderIndex >= loaders.size()) {
                // Move on to the next cache key and look up its cached file.
                int nextIndex = this.sourceIdIndex + 1;
                this.sourceIdIndex = nextIndex;
                List keys = this.cacheKeys;
                // Every key has been tried without starting a load.
                if (nextIndex >= keys.size()) {
                    return false;
                }
                CacheKey key = (CacheKey) keys.get(this.sourceIdIndex);
                DecodeContext decodeContext = this.helper;
                File file = decodeContext.diskCacheProvider.getDiskCache().get(new SourceCacheKey(key, decodeContext.signature));
                this.cacheFile = file;
                // A cache miss leaves the exhausted loaders in place, so the loop moves on to the
                // next key.
                if (file != null) {
                    this.sourceKey = key;
                    this.modelLoaders = this.helper.glideContext.registry.getModelLoaders(file);
                    this.modelLoaderIndex = 0;
                }
            } else {
                this.loadEntry = null;
                boolean started = false;
                while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                    List currentLoaders = this.modelLoaders;
                    int index = this.modelLoaderIndex;
                    // The index advances before use, so a rejected loader is never retried.
                    this.modelLoaderIndex = index + 1;
                    DataSource2 loader = (DataSource2) currentLoaders.get(index);
                    File file = this.cacheFile;
                    DecodeContext decodeContext = this.helper;
                    LoadEntry entry = loader.buildLoadEntry(file, decodeContext.width, decodeContext.height, decodeContext.options);
                    this.loadEntry = entry;
                    DecodeContext currentContext = this.helper;
                    // A loader counts only if it builds an entry and the decode context has a load
                    // path for its data class. Otherwise the next loader is tried.
                    if (entry != null && currentContext.getLoadPath(entry.fetcher.getDataClass()) != null) {
                        this.loadEntry.fetcher.loadData(this.helper.priority, this);
                        started = true;
                    }
                }
                return started;
            }
        }
    }
}
