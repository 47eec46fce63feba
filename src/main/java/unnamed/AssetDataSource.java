/*
 * Streams a file from the app's bundled assets as a data source. open turns the URI path into an
 * asset name, opens it through the AssetManager, skips to the requested position and works out how
 * many bytes may be read. read then hands out bytes while counting down that budget, and close
 * releases the stream. Calls go open, then reads, then close. The base-class callbacks follow the
 * same order: initializing, started, one transferred report per successful read, and ended only
 * for a source that opened.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import androidx.media3.datasource.AssetDataSource$AssetDataSourceException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends BaseDataSource {
    /**
     * Set only after open fully succeeds, so close reports the end of a transfer only for sources
     * that really started one.
     */
    public boolean opened;
    public final AssetManager assets;
    /**
     * Bytes still allowed to be read: -1 means the length is unknown and reads are not clamped,
     * and 0 means reads report end of input.
     */
    public long bytesRemaining;
    public InputStream inputStream;
    public Uri uri;

    public AssetDataSource(Context context) {
        super(false);
        this.assets = context.getAssets();
    }

    @Override
    public final void close() {
        try {
            // The URI is dropped first, so getUri returns null once close starts, even if closing
            // the stream then fails.
            this.uri = null;
            InputStream inputStream = this.inputStream;
            try {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // A failed close is wrapped with code 2000, but the finally block still clears
                    // the stream and ends the transfer.
                    throw new AssetDataSource$AssetDataSourceException(e, 2000);
                }
            } finally {
                this.inputStream = null;
                // The flag check keeps transferEnded from firing for a source whose open failed or
                // that is closed a second time.
                if (this.opened) {
                    this.opened = false;
                    transferEnded();
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @Override
    public final long open(DataSpec dataSpec) {
        try {
            try {
                Uri uri = dataSpec.uri;
                long j = dataSpec.position;
                // Stored before anything can fail, so getUri reports the requested URI even while
                // open is throwing.
                this.uri = uri;
                String path = uri.getPath();
                // Throws NullPointerException when the URI has no path, before any prefix
                // handling.
                path.getClass();
                // Example: "/android_asset/music/a.mp3" loses its 15-character prefix and becomes
                // "music/a.mp3", "/a.mp3" becomes "a.mp3", and a path with no leading slash is
                // used as is.
                if (path.startsWith("/android_asset/")) {
                    path = path.substring(15);
                } else if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                transferInitializing();
                // The stream is stored at once, so close can release it even if the skip or length
                // steps below throw.
                InputStream open = this.assets.open(path, 1);
                this.inputStream = open;
                // A skip shorter than the requested position is reported with code 2008, for
                // example position 5000 in a 3000-byte asset.
                if (open.skip(j) < j) {
                    throw new AssetDataSource$AssetDataSourceException(null, 2008);
                }
                long j2 = dataSpec.length;
                // An explicit length wins; otherwise the stream's available count is taken as the
                // length.
                if (j2 != -1) {
                    this.bytesRemaining = j2;
                } else {
                    long available = this.inputStream.available();
                    this.bytesRemaining = available;
                    // An available count of Integer.MAX_VALUE is treated as unknown and stored as
                    // -1, so reads run until the stream itself ends.
                    if (available == 2147483647L) {
                        this.bytesRemaining = -1L;
                    }
                }
            } catch (AssetDataSource$AssetDataSourceException e) {
                // Exceptions that are already wrapped pass through as they are. Other IO errors
                // are wrapped with 2005 for a missing asset and 2000 otherwise.
                throw e;
            } catch (IOException e2) {
                throw new AssetDataSource$AssetDataSourceException(e2, e2 instanceof FileNotFoundException ? 2005 : 2000);
            }
            // Marked opened only after every step above has succeeded.
            this.opened = true;
            transferStarted(dataSpec);
            // Returns the number of readable bytes, or -1 when it is unknown.
            return this.bytesRemaining;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Get the URI of the underlying data.
    @Override
    public final Uri getUri() {
        return this.uri;
    }

    // Reads up to {@code readLength} bytes of data and stores them into
    //          {@code buffer}, starting at index  {@code offset}.
    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws AssetDataSource$AssetDataSourceException {
        // A zero-length request returns 0 even at end of input; only a nonzero request can report
        // -1.
        if (readLength == 0) {
            return 0;
        }
        long j = this.bytesRemaining;
        // A budget of zero means the requested range is used up, so -1 signals end of input
        // without touching the stream.
        if (j == 0) {
            return -1;
        }
        int read;
        try {
            if (j != -1) {
                // Clamps to the budget: with 100 bytes left and a readLength of 4096, at most 100
                // bytes are read.
                readLength = (int) Math.min(j, readLength);
            }
            InputStream inputStream = this.inputStream;
            int i = MediaUtil.sdkInt;
            read = inputStream.read(buffer, offset, readLength);
        } catch (IOException e) {
            throw new AssetDataSource$AssetDataSourceException(e, 2000);
        }
        // End of stream is passed on without changing the budget or reporting a transfer.
        if (read == -1) {
            return -1;
        }
        long j2 = this.bytesRemaining;
        if (j2 != -1) {
            // Only a known budget is counted down; -1 stays -1.
            this.bytesRemaining = j2 - read;
        }
        bytesTransferred(read);
        return read;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
