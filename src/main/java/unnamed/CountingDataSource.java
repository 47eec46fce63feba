/*
 * Wraps another TransferDataSource, forwards every call to it and keeps a running count of the
 * bytes read. The uri field is set at open, first from the data spec and then from the upstream
 * URI once the upstream has opened. getUri and getResponseHeaders go straight to the upstream
 * instead of reading that field.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink$CacheDataSinkException;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class CountingDataSource implements TransferDataSource {
    /**
     * Never reset, so it keeps adding up across repeated open calls on the same instance.
     */
    public long bytesRead;
    public final TransferDataSource upstream;
    public Uri uri;

    public CountingDataSource(TransferDataSource transferDataSource) {
        // Fails fast with a NullPointerException when no upstream is given.
        transferDataSource.getClass();
        upstream = transferDataSource;
        uri = Uri.EMPTY;
        Collections.emptyMap();
    }

    @Override
    public final void addTransferListener(TransferObserver transferObserver) {
        transferObserver.getClass();
        upstream.addTransferListener(transferObserver);
    }

    @Override
    public final void close() {
        upstream.close();
    }

    @Override
    public final long open(y71 dataSpec) throws ParserException, DataSourceException,
            CacheDataSink$CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        uri = dataSpec.a;
        Collections.emptyMap();
        long length = upstream.open(dataSpec);
        Uri upstreamUri = upstream.getUri();
        // A null upstream URI raises a NullPointerException here, before the field is overwritten.
        upstreamUri.getClass();
        uri = upstreamUri;
        upstream.getResponseHeaders();
        return length;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws ParserException, DataSourceException,
            CacheDataSink$CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        int read = upstream.read(buffer, offset, length);
        // The -1 end-of-input result is not counted, so a read returning 100 and then -1 adds
        // exactly 100.
        if (read != -1) {
            bytesRead += read;
        }
        return read;
    }

    @Override
    public final Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        return upstream.getResponseHeaders();
    }
}
