/*
 * Declares one read operation that fills a slice of a caller's byte array and may fail with media,
 * cache, interruption or encoding exceptions.
 */
package unnamed;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink.CacheDataSinkException;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface ByteSource {
  int read(byte[] dst, int off, int len)
      throws ParserException,
          DataSourceException,
          CacheDataSinkException,
          InterruptedIOException,
          UnsupportedEncodingException;
}
