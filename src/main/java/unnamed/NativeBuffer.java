/*
 * Contract for an offset-addressed byte buffer: single-byte reads, bulk copies to and from byte
 * arrays, linking to another NativeBuffer, size and offset queries, and a close lifecycle.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface NativeBuffer {
    byte getByte(int offset);

    int readInto(int size, int srcOffset, int dstOffset, byte[] dst);

    int writeFrom(int srcOffset, int nOfBytes, int dstOffset, byte[] src);

    void attach(NativeBuffer owner, int flags);

    void close();

    int getLimit();

    long getSize();

    long getOffset();

    ByteBuffer getBuffer();

    boolean isClosed();
}
