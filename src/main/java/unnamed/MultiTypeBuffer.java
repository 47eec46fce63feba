/*
 * Holds one of several unrelated payloads, chosen by a kind code: an MP4 stsz sample-size table,
 * an HTTP header line reader with a byte limit, a two-dimensional byte matrix, or a 256-slot child
 * array. Each constructor fixes kind, payload, size and count. Each method casts payload to the
 * one type it expects, so it only works on an instance built by the matching constructor. The
 * SampleSizeReader methods serve the table form, readLine serves the header form, and getByte,
 * setByte, setBoolean and toString serve the matrix.
 */
package unnamed;

import com.brentvatne.common.react.EventTypes;
import com.facebook.react.uimanager.events.EventDispatcher;

import io.netty.handler.codec.TooLongFrameException;
import io.netty.handler.codec.http.TooLongHttpHeaderException;

import java.lang.reflect.Array;

import kotlin.jvm.functions.Function1;

public class MultiTypeBuffer implements SampleSizeReader
{
  /**
   * Set to 0 by the table constructor, 3 by the header constructor and 4 by the no-argument
   * constructor; other constructors take it from the caller, and toString renders the matrix only
   * when it is 1.
   */
  public final int kind;
  public final Object payload;
  public final int size;
  public int count;

  /**
   * Reads the fixed sample size 12 bytes into the atom, then the sample count, and leaves the
   * buffer at the first per-sample entry for resolveSize.
   */
  public MultiTypeBuffer(LeafAtom reader, androidx.media3.common.Format format)
  {
    kind = 0;
    payload = reader.data;
    ((ByteBuffer2)payload).setPosition(12);
    int sampleSize = ((ByteBuffer2)payload).readUnsignedIntToInt();
    if ("audio/raw".equals(format.sampleMimeType)) {
      int expected = ArrayUtils.getPcmFrameSize(format.pcmEncoding, format.channelCount);
      // Raw PCM sizes must be a positive multiple of the frame size. For example, with expected 4
      // an stsz value of 6 gives 6 % 4 = 2, so a warning is logged and 4 is used.
      if (sampleSize == 0 || sampleSize % expected != 0) {
        Logger3.warn("AtomParsers", "Audio sample size mismatch. stsd sample size: " + expected + ", stsz sample size: " + sampleSize);
        sampleSize = expected;
      }
    }
    // -1 means the table stores one size per sample, and resolveSize reads these one at a time.
    size = sampleSize == 0 ? -1 : sampleSize;
    count = ((ByteBuffer2)payload).readUnsignedIntToInt();
  }

  /**
   * size is the header byte limit, payload is the line buffer that readLine clears and refills on
   * each line, and count totals the line bytes accepted so far.
   */
  public MultiTypeBuffer(int size, ByteBuf payload) {
    kind = 3;
    this.payload = payload;
    this.size = size;
  }

  public MultiTypeBuffer(int size, int count, int kind) {
    this.kind = kind;
    switch (kind) {
      case 4:
        payload = null;
        this.size = size;
        // Keeps the low three bits of count, with 0 mapped to 8, so count ends up in 1..8; for
        // example 13 gives 5 and 16 gives 8.
        int bits = count & 7;
        this.count = bits == 0 ? 8 : bits;
        break;
      default:
        // Rows come first, giving count rows of size bytes, which is why the accessors index
        // [y][x].
        int[] dims = new int[2];
        dims[1] = size;
        dims[0] = count;
        payload = (byte[][]) Array.newInstance(byte.class, dims);
        this.size = size;
        this.count = count;
        break;
    }
  }

  public MultiTypeBuffer() {
    kind = 4;
    payload = new MultiTypeBuffer[256];
    size = 0;
    count = 0;
  }

  public MultiTypeBuffer(int size, int count, int kind, Object payload) {
    this.kind = kind;
    this.size = size;
    this.count = count;
    this.payload = payload;
  }

  public byte getByte(int x, int y) {
    return ((byte[][])payload)[y][x];
  }

  @Override
  public int getCount() {
    return count;
  }

  @Override
  public int getSize() {
    return size;
  }

  @Override
  public int resolveSize() {
    int size = this.size;
    if (size == -1) {
      // Each call consumes the next four-byte entry, so calls must follow sample order.
      return ((ByteBuffer2)payload).readUnsignedIntToInt();
    }
    return size;
  }

  public void dispatchEvent(EventTypes event, Function1 callback) {
    EventDispatcher dispatcher = (EventDispatcher)payload;
    int count = this.count;
    dispatcher.dispatchEvent(new PlayerEvent(event, callback, size, count));
  }

  public void setBoolean(int x, int y, boolean value) {
    ((byte[][])payload)[y][x] = (byte)(value ? 1 : 0);
  }

  public TooLongFrameException createHeaderTooLongException(int maxSize) {
    return new TooLongHttpHeaderException(LogUtils.join(maxSize, "HTTP header is larger than ", " bytes."));
  }

  /**
   * Returns the next line, without CR or LF, in the shared payload buffer, or null when no
   * complete line is buffered yet. On null the reader index is left untouched.
   */
  public ByteBuf readLine(ByteBuf input) {
    ByteBuf payload = (ByteBuf)this.payload;
    int available = input.readableBytes();
    int readerIndex = input.getReaderIndex();
    int count = this.count;
    int size = this.size;
    int remaining = size - count;
    // The scan window is the remaining byte budget plus two for a CRLF terminator. For example,
    // with limit 8192 and count 8000 it scans at most 194 bytes.
    int index = input.indexOfLineFeed(readerIndex, (int)Math.min(remaining + 2L, available) + readerIndex);
    if (index == -1) {
      // With no LF in the window, more available bytes than the budget means the line cannot fit,
      // so the call throws; otherwise it waits for more input.
      if (available > remaining) {
        throw createHeaderTooLongException(size);
      }
      return null;
    }
    int lineEnd;
    // A CR just before the LF is dropped; the index > readerIndex guard keeps the lookback from
    // reading before the line start.
    if (index > readerIndex) {
      lineEnd = index - 1;
      if (input.getByte(lineEnd) != 13) {
        lineEnd = index;
      }
    } else {
      lineEnd = index;
    }
    int lineLength = lineEnd - readerIndex;
    // An empty line leaves count unchanged and returns the cleared buffer after consuming its LF.
    if (lineLength == 0) {
      payload.clear();
      index++;
      input.setReaderIndex(index);
      return payload;
    }
    // count accumulates across calls, so the limit caps the total of all lines, terminators
    // excluded.
    int newCount = this.count + lineLength;
    if (newCount > size) {
      throw createHeaderTooLongException(size);
    }
    this.count = newCount;
    payload.clear();
    payload.writeBytes(input, readerIndex, lineLength);
    index++;
    input.setReaderIndex(index);
    return payload;
  }

  public void setByte(int x, int y, int value) {
    ((byte[][])payload)[y][x] = (byte)value;
  }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        int size;
        int count;
        // Each cell takes two characters, and rows end in a newline, which is where the size * 2 *
        // count capacity comes from.
        StringBuilder builder = new StringBuilder((size = this.size) * 2 * (count = this.count) + 2);
        for (int row = 0; row < count; row++) {
          byte[] bytes = ((byte[][])payload)[row];
          for (int column = 0; column < size; column++) {
            byte value = bytes[column];
            if (value != 0) {
              // 0 prints " 0", 1 prints " 1", and any other value prints two spaces.
              if (value != 1) {
                builder.append("  ");
              } else {
                builder.append(" 1");
              }
            } else {
              builder.append(" 0");
            }
          }
          builder.append('\n');
        }
        return builder.toString();
      default:
        return super.toString();
    }
  }
}
