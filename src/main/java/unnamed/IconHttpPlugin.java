/*
 * Serves a Flutter method channel whose only handled method, fetch, downloads a URL into memory.
 * Calls reach onMethodCall only between onAttachedToEngine, which registers this handler, and
 * onDetachedFromEngine, which removes it. onMethodCall checks the url argument, then queues the
 * work with the reply callback on a cached pool so the calling thread is not blocked. fetchBytes
 * is the static blocking download: it picks a proxy, sends default and caller headers, and either
 * returns the body or throws.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP fetcher for DApp icons. HttpURLConnection is opened through the first
 * non-direct proxy reported by the default ProxySelector.
 */
public final class IconHttpPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    /**
     * Null until attach and again after detach; the detach check relies on that.
     */
    public MethodChannel channel;
    /**
     * Each queued fetch runs on an idle or new thread, so one slow download does not hold up the
     * others.
     */
    public final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so anything posted through it runs on the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "com.selsatec.chat/dapp_icon_http");
        channel.setMethodCallHandler(this);
    }

    @Override public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        if (channel != null) { channel.setMethodCallHandler(null); channel = null; }
    }

    @Override public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if (!"fetch".equals(call.method)) { result.notImplemented(); return; }
        final String url = call.argument("url");
        final Map headers = call.argument("headers");
        // A url that is only whitespace is also rejected here, with BAD_URL, before any thread is
        // used.
        if (url == null || url.trim().isEmpty()) {
            result.error("BAD_URL", "empty url", null); return;
        }
        pool.execute(new MultiTaskRunnable3(this, url, headers, result, 7));
    }

    public static byte[] fetchBytes(String url, Map headers) throws IOException {
        URL target = new URL(url);
        Proxy proxy = Proxy.NO_PROXY;
        try {
            // Any failure in proxy lookup, such as a url that URI.create rejects, is swallowed and
            // leaves NO_PROXY, so the request still goes out directly.
            List<Proxy> proxies = ProxySelector.getDefault().select(URI.create(target.toString()));
            if (proxies != null) for (Proxy p : proxies) {
                if (p != null && p.type() != Proxy.Type.DIRECT) { proxy = p; break; }
            }
        } catch (Exception ignored) {}

        HttpURLConnection conn = (HttpURLConnection) target.openConnection(proxy);
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            // A redirect that HttpURLConnection does not follow comes back as a 3xx code and fails
            // the 2xx check below.
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
            conn.setRequestProperty("Accept", "image/webp,image/apng,image/svg+xml,image/*,*/*;q=0.8");
            // Caller headers are set after the defaults, so a caller's User-Agent or Accept
            // replaces them. Entries with a null key or value are skipped, and non-String ones
            // fail the cast.
            if (headers != null) for (Map.Entry e : (Set<Map.Entry>) headers.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) conn.setRequestProperty((String) e.getKey(), (String) e.getValue());
            }
            int code = conn.getResponseCode();
            // Only 2xx passes; a 404, for example, throws IllegalStateException("http 404").
            if (code < 200 || code >= 300) throw new IllegalStateException("http " + code);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int size = 0, n;
            // read returns -1 at end of stream, which ends the loop.
            while ((n = in.read(chunk)) > 0) {
                size += n;
                // The running total is checked before the chunk is written. Exactly 2 MiB (256
                // full 8192-byte chunks) is accepted, and one more byte throws.
                if (size > 2 * 1024 * 1024) throw new IllegalStateException("icon too large");
                buf.write(chunk, 0, n);
            }
            byte[] out = buf.toByteArray();
            // A 2xx response with no body counts as a failure too.
            if (out.length == 0) throw new IllegalStateException("empty body");
            return out;
        } finally {
            // Runs on success and after every throw above, releasing the connection.
            conn.disconnect();
        }
    }
}
