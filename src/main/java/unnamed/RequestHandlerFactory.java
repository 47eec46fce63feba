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
 * load over the app's HTTPS settings, at the server that app.server.origin names when it is set
 * (AppEnvironment.route). MyApplication puts it in place of Glide's own URL loader.
 */
public final class RequestHandlerFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final Call.Factory client;

    public RequestHandlerFactory(Call.Factory client) {
        this.client = client;
    }

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
        return new OkHttpUrlLoader(request -> client.newCall(request.newBuilder().url(AppEnvironment.route(request.url().toString())).build()));
    }

    @Override
    public void teardown() {
    }
}
