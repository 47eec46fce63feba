package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The chat list's picture loader (ChatAdapter's, handed to MessageContentBinder). loadBitmap gives
 * a picture at once when it is in memory; otherwise it returns null and, off the main thread,
 * decodes it from the local image folder (the local user's own pictures, under their name) or the
 * cache folder, or downloads it into the cache folder, and then tells the callback on the main
 * thread (with null when it could not be had). A view that asked for another picture meanwhile
 * is not told about the older one.
 */
public final class Binarizer {
    /** Told on the main thread when a picture loadBitmap could not give at once is ready (null: failed). */
    public interface Callback {
        void onBitmapLoaded(ImageView view, Bitmap bitmap);
    }

    private static final String TAG = "Binarizer";

    public final String cacheDir;
    private final LruCache<String, Bitmap> memory;
    private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Binarizer(String cacheDir) {
        this.cacheDir = cacheDir;
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        this.memory = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return Math.max(1, value.getByteCount() / 1024);
            }
        };
    }

    /**
     * The picture for url, cached under key (url when null), at most width x height when both are
     * positive.
     */
    public Bitmap loadBitmap(final ImageView view, final String url, String key, final Callback callback, final int width, final int height) {
        final String cacheKey = key != null ? key : url;
        if (cacheKey == null) {
            return null;
        }
        Bitmap cached = memory.get(cacheKey);
        if (view != null) {
            wanted.put(view, cacheKey);
        }
        if (cached != null) {
            return cached;
        }
        if (!loading.add(cacheKey + "|" + System.identityHashCode(view))) {
            return null;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = loadFromFiles(cacheKey, width, height);
                    if (bitmap == null && url != null && cacheDir != null) {
                        File target = new File(cacheDir, cacheKey);
                        if (download(url, target)) {
                            bitmap = decode(target, width, height);
                        }
                    }
                } catch (Exception e) {
                    Log.w(TAG, "cannot load " + url, e);
                }
                if (bitmap != null) {
                    memory.put(cacheKey, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading.remove(cacheKey + "|" + System.identityHashCode(view));
                        if (callback == null) {
                            return;
                        }
                        if (view != null && !cacheKey.equals(wanted.get(view))) {
                            return;
                        }
                        callback.onBitmapLoaded(view, result);
                    }
                });
            }
        });
        return null;
    }

    private Bitmap loadFromFiles(String name, int width, int height) {
        String imageDir = ProfileImageUploader.getImageDir();
        File own = imageDir == null ? null : new File(imageDir, name);
        if (own != null && own.isFile()) {
            return decode(own, width, height);
        }
        File cached = cacheDir == null ? null : new File(cacheDir, name);
        if (cached != null && cached.isFile()) {
            return decode(cached, width, height);
        }
        return null;
    }

    private static Bitmap decode(File file, int width, int height) {
        if (width > 0 && height > 0) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), BitmapUtils.createDecodeOptions(width, height, file.getAbsolutePath()));
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static boolean download(String url, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppEnvironment.route(url)).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            File part = new File(target.getPath() + ".part");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return part.length() > 0 && part.renameTo(target);
        } finally {
            connection.disconnect();
        }
    }
}
