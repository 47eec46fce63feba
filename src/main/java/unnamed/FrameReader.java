/*
 * Presents a header block split over several HTTP/2 frames as one continuous source. read() drains
 * the current frame. When the frame is empty, it skips the frame's padding and then either stops
 * at END_HEADERS or parses the next frame header through continuation().
 */
package unnamed;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okio.ByteString;

/**
 * Reads a header block that is continued across CONTINUATION frames.
 */
public final class FrameReader implements Source2 {
  public int bytesRemaining;
  public int flags;
  public int length;
  public int padding;
  public int streamId;

  public final BufferedSource source;

  public FrameReader(BufferedSource source) {
    this.source = source;
  }

  @Override public long read(Buffer2 sink, long byteCount) {
    try {
      // This is a loop because a CONTINUATION frame may carry zero bytes; only END_HEADERS or a
      // non-empty frame ends it.
      while (bytesRemaining == 0) {
        source.skip(padding);
        padding = 0;
        if ((flags & 0x04) != 0) return -1; // END_HEADERS
        continuation();
      }

      // Reads at most 8192 bytes and never past the current frame; for example, byteCount 20000
      // with 300 bytes left in the frame reads at most 300.
      long read = source.read(sink, Math.min(byteCount, Math.min(8192L, bytesRemaining)));
      if (read == -1) return -1;
      bytesRemaining -= (int) read;
      return read;
    } catch (Throwable thrown) {
      // Checked IOExceptions pass through unchanged via sneakyThrow, since read() does not declare
      // them.
      throw sneakyThrow(thrown);
    }
  }

  @Override public Timeout timeout() {
    return source.timeout();
  }

  @Override public void close() {
  }

  private void continuation() throws IOException {
    int previousStreamId = streamId;

    // Frame header layout: a 24-bit length, a type byte, a flags byte, then the stream id with the
    // reserved top bit masked off.
    length = bytesRemaining = HttpUtils.readMedium(source);
    int type = source.readByte() & 0xff;
    flags = source.readByte() & 0xff;
    Logger logger = Http2FrameParser.logger;
    if (logger.isLoggable(Level.FINE)) {
      ByteString preface = Http2Frames.prefaceBytes;
      logger.fine(Http2Frames.frameLog(streamId, length, type, flags, true));
    }
    streamId = source.readInt() & 0x7fffffff;
    // A frame of any type other than 9 (CONTINUATION), or one on a different stream, aborts the
    // header block with an IOException.
    if (type != 9) throw new IOException(type + " != TYPE_CONTINUATION");
    if (streamId != previousStreamId) throw new IOException("TYPE_CONTINUATION streamId changed");
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
