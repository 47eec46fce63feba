/*
 * Static helpers for comparing byte ranges and checking offset bounds, plus a log call gated by a
 * config flag.
 */
package unnamed;

import android.util.Log;

public abstract class ImageCompressUtil {

    public static final okio.Buffer.UnsafeCursor DEFAULT = new okio.Buffer.UnsafeCursor();

    /**
     * Compares k bytes from array[i] and array2[j] onward; k of 0 or less returns true without
     * reading either array, and reading past either end throws ArrayIndexOutOfBoundsException.
     */
    public static final boolean rangeEquals(final byte[] array, final int i, final int j, final byte[] array2, final int k) {
        MaterialUtils.checkNotNullParameter(array, "a");
        int n = 0;
        while (true) {
            if (n >= k) {
                return true;
            }
            if (array[n + i] != array2[n + j]) {
                break;
            }
            ++n;
        }
        return false;
    }

    /**
     * Passes only when offset and byteCount are non-negative and offset plus byteCount fits in
     * size: size 10, offset 4, byteCount 6 passes, byteCount 7 throws with all three values in the
     * message.
     */
    public static final void checkOffsetAndCount(final long size, final long offset, final long byteCount) {
        if (!((offset | byteCount) < 0L)) {
            if (size - offset >= byteCount) {
                if (offset <= size) {
                    return;
                }
            }
        }
        throw new ArrayIndexOutOfBoundsException(DebugLogger.prefixedBuilder(size, "size=", " offset=").append(offset).append(" byteCount=").append(byteCount).toString());
    }

    /**
     * Logs only when ImageCompressConfig.showLog is set; a null message is logged as the text "null".
     */
    public static final void logMessage(final String s) {
        if (ImageCompressConfig.showLog) {
            final String s2 = "null";
            String i = s2;
            if (s != null) {
                final String string = s.toString();
                i = s2;
                if (string != null) {
                    i = string;
                }
            }
            Log.i("flutter_image_compress", i);
        }
    }
}
