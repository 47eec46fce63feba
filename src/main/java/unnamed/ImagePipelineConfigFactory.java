/*
 * Builds an image pipeline config builder for a React context. It adds a request logger as the
 * only request listener and creates a DataStore backed by a default TaskRunner. When vector
 * drawables are enabled, it registers an XML-format decoder and handler in a codec holder. It sets
 * a network fetcher that uses a WebView cookie handler, then passes the disk cache, codec and
 * downsample settings to the builder. The caller receives the builder unbuilt, so it can still
 * change it.
 */
package unnamed;

import android.content.Context;

import com.facebook.imagepipeline.core.DownsampleMode;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

public final class ImagePipelineConfigFactory {
    public static ImagePipelineConfigBuilder create(ReactContext context) {
        MaterialUtils.checkNotNullParameter(context, "context");

        // 请求监听器
        HashSet requestListeners = new HashSet();
        // The logger is the only entry in the listener set passed to the builder at the end.
        RequestLogger progressFetcher = new RequestLogger();
        new LinkedHashMap();
        new LinkedHashMap();
        requestListeners.add(progressFetcher);

        TaskRunner newFixedThreadPool = Runners.createDefault();
        // The DataStore is shared by the disk cache config and the network fetcher set below.
        DataStore dataStore = new DataStore(newFixedThreadPool);

        // The codec holder collects decoders in secondary and format-to-handler mappings in
        // primary; both start null and are created on first use.
        TaggedHolder codecConfig = new TaggedHolder(19, false);

        // Only when vector drawables are enabled is the XML format mapped to a
        // VectorDrawableFactory and a VectorDrawableDecoder added.
        if (((ImageOptions) ImageSettings.instance).loadVectorDrawablesOnImages()) {
            FileFormat SVG_FORMAT = FormatConstants.XML_FORMAT;
            VectorDrawableDecoder decodeHandler = new VectorDrawableDecoder();
            VectorDrawableFactory encodeHandler = new VectorDrawableFactory(context);

            if (codecConfig.secondary == null) {
                codecConfig.secondary = new ArrayList();
            }
            ((ArrayList) codecConfig.secondary).add(decodeHandler);

            if (codecConfig.primary == null) {
                codecConfig.primary = new HashMap();
            }
            ((HashMap) codecConfig.primary).put(SVG_FORMAT, encodeHandler);
        }

        // NetworkFetcher
        ConfigHolder configHolder = (ConfigHolder) dataStore.holder;
        // The network fetcher is given a WebViewCookieHandler as its cookie jar.
        WebViewCookieHandler cookieJar = new WebViewCookieHandler();
        MultiDispatcher networkFetcher = new MultiDispatcher(cookieJar);
        ((ConfigTarget) configHolder).networkFetcher = networkFetcher;

        // 应用
        Context applicationContext = context.getApplicationContext();
        MaterialUtils.checkNotNullWithSuffix(applicationContext, "getApplicationContext(...)");
        // Built on the application context rather than the React context passed in.
        ImagePipelineConfigBuilder imagePipelineConfigBuilder = new ImagePipelineConfigBuilder(applicationContext);

        imagePipelineConfigBuilder.diskCacheConfig = new DiskCacheSupplier(dataStore);
        imagePipelineConfigBuilder.diskCacheConfig = new DiskCacheFactory(dataStore);
        // Wraps the codec holder, which stays empty when vector drawables are off.
        imagePipelineConfigBuilder.cacheConfig = new ValueHolder2(codecConfig);

        final DownsampleMode mode = DownsampleMode.AUTO;
        MaterialUtils.checkNotNullParameter(mode, "downsampleMode");
        // AUTO downsampling is the fixed mode here.
        imagePipelineConfigBuilder.downsampleMode = mode;
        imagePipelineConfigBuilder.requestListeners = requestListeners;
        return imagePipelineConfigBuilder;
    }
}
