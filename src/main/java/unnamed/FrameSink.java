/*
 * Abstract destination for frame data, written either as an offset and length span of a byte array
 * or as a ByteBuffer; either call may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class FrameSink {
   public abstract void writeChunk(int offset, int length, byte[] bytes) throws IOException;

   public abstract void writeBuffer(ByteBuffer buffer) throws IOException;
}
