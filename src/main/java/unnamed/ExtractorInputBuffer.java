/*
 * Buffered reader over a ByteSource that can look ahead before consuming. Bytes read ahead sit in
 * buffer from index 0 up to limit, and position marks how far the look-ahead has reached. read,
 * the skips and tryPeekFully take bytes from the front of buffer first, shift the rest down
 * through trimBuffer, and only then read from input. streamPosition starts at the given offset and
 * grows with those calls, so getPeekPosition adds position to it. Every read from input goes
 * through fillBuffer, which checks for interruption and turns end of input into -1 or an
 * EOFException.
 */
package unnamed;

import static java.lang.Math.min;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.util.Arrays;

public final class ExtractorInputBuffer implements SeekableInput {

  static {
    ModuleRegistry.registerModule("media3.extractor");
  }

  private static final int MIN_READ_BUFFER_SIZE = 65536;
  /**
   * Maximum headroom added when growing, and the spare capacity above which trimBuffer allocates a
   * smaller array.
   */
  private static final int APPEND_READ_BUFFER_SIZE = 524288;
  private static final int SCRATCH_SPACE_SIZE = 4096;
  private static final int RESULT_END_OF_INPUT = -1;

  public final ByteSource input;
  public final long length;

  public long streamPosition;
  public byte[] buffer;
  public int position;
  public int limit;
  public final byte[] scratch;

  /**
   * @param input The underlying input from which data should be read.
   * @param position The absolute position of the first byte to be read.
   * @param length The length of the input.
   */
  public ExtractorInputBuffer(ByteSource input, long position, long length) {
    this.input = input;
    streamPosition = position;
    this.length = length;
    buffer = new byte[MIN_READ_BUFFER_SIZE];
    scratch = new byte[SCRATCH_SPACE_SIZE];
  }

  @Override
  public int read(byte[] target, int offset, int length) {
    int bytesRead;
    int bufferBytesAvailable = limit;
    if (bufferBytesAvailable != 0) {
      bytesRead = min(bufferBytesAvailable, length);
      System.arraycopy(buffer, 0, target, offset, bytesRead);
      trimBuffer(bytesRead);
    } else {
      bytesRead = 0;
    }

    // Only with nothing buffered does a single input read go straight into target. It may return
    // fewer bytes than asked, or -1 at end of input.
    if (bytesRead == 0) {
      bytesRead = fillBuffer(offset, length, 0, target, true);
    }

    if (bytesRead != RESULT_END_OF_INPUT) {
      streamPosition += bytesRead;
    }
    return bytesRead;
  }

  @Override
  public void readFully(byte[] target, int offset, int length) {
    tryPeekFully(target, offset, length, false);
  }

  @Override
  public boolean tryReadFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
    // Grows the look-ahead by length bytes, then copies those bytes, which end at the new
    // position, into target.
    if (!advanceFully(length, allowEndOfInput)) {
      return false;
    }
    System.arraycopy(buffer, position - length, target, offset, length);
    return true;
  }

  @Override
  public int skipBytes(int length) {
    int bytesSkipped = min(limit, length);
    trimBuffer(bytesSkipped);
    if (bytesSkipped == 0) {
      // With nothing buffered, reads at most scratch.length (4096) bytes into scratch and discards
      // them, so skipBytes(10000) on an empty buffer skips at most 4096.
      bytesSkipped = fillBuffer(/* offset= */ 0, min(length, scratch.length), 0, scratch, true);
    }
    if (bytesSkipped != RESULT_END_OF_INPUT) {
      streamPosition += bytesSkipped;
    }
    return bytesSkipped;
  }

  @Override
  public void skipFully(int length) {
    int remainingBytes = length;
    int bytesSkipped = min(limit, remainingBytes);
    trimBuffer(bytesSkipped);
    while (bytesSkipped < remainingBytes && bytesSkipped != RESULT_END_OF_INPUT) {
      // Each pass reads at most 4096 more bytes. The negative offset cancels the running count, so
      // every pass writes at scratch index 0. End of input here throws EOFException.
      int minSkipSize = min(remainingBytes, bytesSkipped + scratch.length);
      bytesSkipped = fillBuffer(-bytesSkipped, minSkipSize, bytesSkipped, scratch, false);
    }
    if (bytesSkipped != RESULT_END_OF_INPUT) {
      streamPosition += bytesSkipped;
    }
  }

  @Override
  public void resetPeekPosition() {
    this.position = 0;
  }

  @Override
  public void advancePeekPosition(int length) {
    advanceFully(length, false);
  }

  @Override
  public boolean tryPeekFully(byte[] target, int offset, int length, boolean allowEndOfInput) {
    int bytesPeeked;

    if (limit == 0) {
      bytesPeeked = 0;
    } else {
      bytesPeeked = min(limit, length);
      System.arraycopy(buffer, 0, target, offset, bytesPeeked);
      trimBuffer(bytesPeeked);
    }

    // Reads from input into target until length bytes arrive. -1 is only possible when
    // allowEndOfInput is set and no byte has come yet; otherwise end of input throws.
    // streamPosition then advances, so these bytes are consumed.
    while (bytesPeeked < length && bytesPeeked != RESULT_END_OF_INPUT) {
      bytesPeeked = fillBuffer(offset, length, bytesPeeked, target, allowEndOfInput);
    }

    if (bytesPeeked != RESULT_END_OF_INPUT) {
      streamPosition += bytesPeeked;
    }

    return bytesPeeked != RESULT_END_OF_INPUT;
  }

  @Override
  public long getPeekPosition() {
    return streamPosition + position;
  }

  @Override
  public int readData(int offset, int length, byte[] target) {
    int bytesRead = 0;

    // Copies from the look-ahead at position; if none is left, one input read first fills buffer
    // at position. Example: limit 10, position 4, length 3 copies bytes 4 to 6 and leaves position
    // at 7.
    ensureCapacity(length);
    int bufferBytesAvailable = limit - position;
    if (bufferBytesAvailable == 0) {
      // Fill buffer to provide data
      bytesRead = fillBuffer(position, length, 0, buffer, true);
      if (bytesRead == RESULT_END_OF_INPUT) {
        return RESULT_END_OF_INPUT;
      }
      limit += bytesRead;
    } else {
      bytesRead = min(length, bufferBytesAvailable);
    }

    System.arraycopy(buffer, position, target, offset, bytesRead);
    position += bytesRead;
    return bytesRead;
  }

  @Override
  public void writeData(int offset, int length, byte[] buffer) {
    tryReadFully(buffer, offset, length, false);
  }

  @Override
  public long getLength() {
    return length;
  }

  @Override
  public long getPosition() {
    return streamPosition;
  }

  /** Advances the buffer position, reading and growing the buffer as required. */
  public boolean advanceFully(int length, boolean allowEndOfInput) {
    ensureCapacity(length);
    int bytesPeeked = limit - position;
    // Reads until at least length bytes lie past position. Example: empty buffer, length 100,
    // input returning 60 then 40: limit becomes 60, then 100, and position ends at 100.
    while (bytesPeeked < length) {
      byte[] tmpBuf;
      tmpBuf = buffer;
      bytesPeeked = fillBuffer(position, length, bytesPeeked, tmpBuf, allowEndOfInput);
      if (bytesPeeked == RESULT_END_OF_INPUT) {
        return false;
      }
      limit = position + bytesPeeked;
    }
    position += length;
    return true;
  }

  /** Ensures the buffer can hold length more bytes after the current position. */
  public void ensureCapacity(int length) {
    int requiredLength = position + length;
    if (requiredLength > buffer.length) {
      // Example: length 65536, position 60000, request 10000 needs 70000. Doubling gives 131072,
      // which is raised to the lower bound 70000 + 65536 = 135536.
      int newLength = ArrayUtils.constrainValue(buffer.length * 2, requiredLength + MIN_READ_BUFFER_SIZE, requiredLength + APPEND_READ_BUFFER_SIZE);
      buffer = Arrays.copyOf(buffer, newLength);
    }
  }

  /** Drops the first bytesConsumed buffered bytes, shrinking the buffer if it is much too large. */
  public void trimBuffer(int bytesConsumed) {
    limit -= bytesConsumed;
    // Position returns to 0, so look-ahead restarts at the new front of the buffer.
    position = 0;
    byte[] newBuffer = buffer;
    // Example: a 1,000,000-byte array holding 100 bytes after trimming is replaced by a
    // 65,636-byte one.
    if (limit < buffer.length - APPEND_READ_BUFFER_SIZE) {
      newBuffer = new byte[limit + MIN_READ_BUFFER_SIZE];
    }
    System.arraycopy(buffer, bytesConsumed, newBuffer, 0, limit);
    buffer = newBuffer;
  }

  /**
   * Reads from the input into buffer at offset + offsetFromMinLength, up to minLengthFromPosition,
   * and returns the new count of bytes read, or RESULT_END_OF_INPUT.
   */
  public int fillBuffer(
      int offset, int minLengthFromPosition, int offsetFromMinLength, byte[] buffer, boolean allowEndOfInput) {
    try {
      checkInterruption();
      // A single input read. The return value is the running total, so callers loop until it
      // reaches minLengthFromPosition.
      int bytesRead = input.read(buffer, offset + offsetFromMinLength, minLengthFromPosition - offsetFromMinLength);

      if (bytesRead == RESULT_END_OF_INPUT) {
        // End of input is only accepted before any byte was read.
        if (offsetFromMinLength == 0 && allowEndOfInput) {
          return RESULT_END_OF_INPUT;
        }
        throw new EOFException();
      }
      offsetFromMinLength += bytesRead;
    } catch (Throwable thrown) {
      // Checked exceptions such as EOFException pass through unwrapped. sneakyThrow itself throws,
      // so this throw is never reached.
      throw sneakyThrow(thrown);
    }
    return offsetFromMinLength;
  }


  private static void checkInterruption() throws InterruptedIOException {
    if (Thread.interrupted()) {
      throw new InterruptedIOException();
    }
  }

  /** Rethrows the given throwable without wrapping, also when it is a checked exception. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
