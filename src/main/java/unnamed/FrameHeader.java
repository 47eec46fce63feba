/*
 * Holds a frame header's type and timestamp, which parse reads from the first 8 bytes of a
 * seekable input.
 */
package unnamed;

public final class FrameHeader {

    public final int type;
    public final long timestamp;

    // Creates the header without validating the timestamp.
    public FrameHeader(int type, long timestamp, boolean unchecked) {
        this.type = type;
        this.timestamp = timestamp;
    }

    public static FrameHeader parse(SeekableInput seekableInput, ByteBuffer2 buffer) {
        // Fills the buffer's backing array from the input, then resets the position to 0 so
        // readInt starts at the first byte.
        seekableInput.writeData(0, 8, buffer.data);
        buffer.setPosition(0);
        int type = buffer.readInt();
        long timestamp = buffer.readUnsignedInt();
        // Uses the unchecked constructor, so a parsed timestamp skips the non-negative check.
        return new FrameHeader(type, timestamp, false);
    }


    public FrameHeader(int type, long timestamp) {
        Assertions2.checkArgument(timestamp >= 0);
        this.type = type;
        this.timestamp = timestamp;
    }

    public boolean isSupportedType() {
        return type == 0 || type == 1;
    }
}
