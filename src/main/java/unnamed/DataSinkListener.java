/*
 * Callback contract for a data-sink consumer. open takes a SeekableInput and an available byte
 * count and may fail with media3 parsing, data-source or cache-sink errors, or with I/O errors.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface DataSinkListener {
    void onChunkWritten(int writeSize, long readedBytes);

    void seek(long offset);

    boolean open(SeekableInput chunk, long availableBytes) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException;
}
