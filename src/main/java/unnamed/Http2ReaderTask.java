/*
 * Reads HTTP/2 frames until the input ends, then closes the connection with error codes that
 * reflect how reading stopped. It also closes the reader quietly.
 */
package unnamed;

import java.io.IOException;

import okhttp3.internal.http2.ErrorCode;

public final class Http2ReaderTask implements ZeroArgFunction {
  public final ConnectionHandle connection;
  public final ReaderHandle reader;
  
  @Override
  public final Object invoke() {
    ErrorCode connectionError = ErrorCode.INTERNAL_ERROR;
    ErrorCode streamError = ErrorCode.INTERNAL_ERROR;
    IOException failure = null;
    ReaderHandle reader = this.reader;
    try {
      try {
        // The first frame must be the SETTINGS preface, or reading fails with an IOException.
        if (!reader.nextFrame(true, this))
          throw new IOException("Required SETTINGS preface not received"); 
        do {
        
        } while (reader.nextFrame(false, this));
        // A clean end sends NO_ERROR for the connection and CANCEL for streams. An IOException
        // maps both to PROTOCOL_ERROR, and any other throwable keeps INTERNAL_ERROR while the
        // finally block still runs.
        connectionError = ErrorCode.NO_ERROR;
        streamError = ErrorCode.CANCEL;
      } catch (IOException e) {
        failure = e;
        connectionError = ErrorCode.PROTOCOL_ERROR;
        streamError = ErrorCode.PROTOCOL_ERROR;
      } 
    } finally {
      this.connection.close(connectionError, streamError, failure);
      Arrays2.closeQuietly(reader);
    } 
    return UnitValue.INSTANCE;
  }
  
  public Http2ReaderTask(ConnectionHandle connection, ReaderHandle reader) {
    this.connection = connection;
    this.reader = reader;
  }
}
