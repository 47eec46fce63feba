package unnamed;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;

/**
 * Glide's loader factory for URLs that fetches them through the given OkHttp client, so images
 * load over the app's HTTPS settings. MyApplication puts it in place of Glide's own URL loader.
 */
public final class RequestHandlerFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final Call.Factory client;

    public RequestHandlerFactory(Call.Factory client) {
        this.client = client;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new OkHttpUrlLoader(client);
    }

    @Override
    public void teardown() {
    }
}
