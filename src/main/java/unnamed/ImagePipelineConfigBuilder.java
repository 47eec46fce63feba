/*
 * Holds image pipeline settings and their defaults, such as AUTO downsampling and a max dimension
 * of -1. The constructor wires an executor supplier from a ContextSupplier holding FALSE and a
 * TaggedSupplier(22), and a separate TaggedSupplier(21) thread pool factory. The cache settings,
 * params and listener set start null.
 */
package unnamed;

import android.content.Context;

import com.facebook.imagepipeline.core.DownsampleMode;

import java.util.HashSet;

public final class ImagePipelineConfigBuilder {
    public final LocaleResult executorSupplier;
    public final TaggedSupplier threadPoolFactory;
    public DiskCacheSettings diskCacheConfig;
    public CacheSettings cacheConfig;
    public CacheParams smallImageCacheParams;
    public CacheParams memoryCacheParams;
    public DownsampleMode downsampleMode = DownsampleMode.AUTO;
    public final int maxDimension = -1;
    public final boolean downsampleEnabled = true;
    public HashSet requestListeners;
    public final boolean networkFetchEnabled = true;
    public final Context context;

    public ImagePipelineConfigBuilder(Context context) {
        LocaleResult localeResultObj = new LocaleResult();
        localeResultObj.supplier = new ContextSupplier(Boolean.FALSE, 1 );
        localeResultObj.factory = new TaggedSupplier(22);
        this.executorSupplier = localeResultObj;
        this.threadPoolFactory = new TaggedSupplier(21);
        this.context = context;
    }
}
