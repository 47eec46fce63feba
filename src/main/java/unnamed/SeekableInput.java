/*
 * Extends ByteSource with positioned access: a read position and a separate peek position that can
 * be advanced and reset, a total length, and calls that read, peek, skip or write byte ranges.
 */
package unnamed;

public interface SeekableInput extends ByteSource {
    void advancePeekPosition(int length);

    long getLength();

    long getPeekPosition();

    long getPosition();

    void readFully(byte[] buffer, int offset, int length);

    int readData(int offset, int length, byte[] buffer);

    void resetPeekPosition();

    int skipBytes(int length);

    void skipFully(int length);

    boolean tryPeekFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    boolean tryReadFully(byte[] buffer, int offset, int length, boolean allowEndOfInput);

    void writeData(int offset, int length, byte[] buffer);
}
