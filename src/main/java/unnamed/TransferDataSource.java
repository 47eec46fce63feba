/*
 * Contract for a readable byte source that is opened with a DataSpec, reports its URI, accepts
 * transfer listeners and is closed after use.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

public interface TransferDataSource extends ByteSource {
    void addTransferListener(TransferListener listener);

    void close();

    /**
     * By default no response headers are reported. Implementations that have headers override
     * this.
     */
    default Map getResponseHeaders() {
        return Collections.emptyMap();
    }

    Uri getUri();

    /**
     * Returns a long for the opened spec. The checked exceptions cover parsing, data source, cache
     * sink, interruption and encoding failures.
     */
    long open(DataSpec dataSpec) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException;
}
