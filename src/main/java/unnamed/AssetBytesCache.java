/*
 * Loads an Android asset fully into a byte array and memoizes it in a process-wide map keyed by
 * asset path, so later calls for the same path return the cached array without reopening the
 * asset. A null context or path, or an exception while opening or reading, yields null and caches
 * nothing.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AssetBytesCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();

    public static byte[] readAsset(Context context, String str) {
        if (context != null) {
            if (str != null) {
                ConcurrentHashMap concurrentHashMap = cache;
                byte[] bArr = (byte[]) concurrentHashMap.get(str);
                if (bArr != null) {
                    return bArr;
                }
                try {
                    InputStream open = context.getAssets().open(str);
                    try {
                        // Copies in 8 KB chunks until read returns -1; the output stream grows to
                        // the full asset size.
                        byte[] bArr2 = new byte[8192];
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        while (true) {
                            int read = open.read(bArr2);
                            if (read == -1) {
                                break;
                            }
                            byteArrayOutputStream.write(bArr2, 0, read);
                        }
                        bArr2 = byteArrayOutputStream.toByteArray();
                        // Two threads that miss at the same time may both read the asset; the
                        // later put replaces the earlier entry, and each caller returns its own
                        // array.
                        concurrentHashMap.put(str, bArr2);
                        open.close();
                        return bArr2;
                    } catch (Throwable th) {
                        if (open != null) {
                            try {
                                open.close();
                            } catch (Throwable th2) {
                                // A failure while closing is attached to the original exception,
                                // so the read error is the one rethrown and then turned into null.
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                } catch (Exception unused) {
                    return null;
                }
            }
        }
        return null;
    }
}
