/*
 * Serves bytes from buffers taken one at a time from bufferIterator while leaving each buffer's
 * own position as it was. nextBuffer skips empty buffers and caches either the backing array and
 * offset or the native address, the read methods fetch at bufferPosition from that cache, and
 * advancePosition calls nextBuffer once bufferPosition reaches the limit. nextBuffer has to load a
 * buffer before the data reads are used.
 */
package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;

// Reads a sequence of ByteBuffers as one stream; mode selects the memory accessor
public final class ByteBufferInputStream extends InputStream{
    public Iterator<java.nio.ByteBuffer> bufferIterator;
    public ByteBuffer currentBuffer;
    public int bufferCount;/**bufferList的数量*/
    public int bufferIndex;
    /**
     * An absolute index into currentBuffer, on the same scale as position() and limit(), not an
     * offset from the starting position.
     */
    public int bufferPosition;
    /**
     * Picks which cache is valid: array plus arrayOffset for heap buffers, address for direct
     * ones; array is set to null whenever address is used.
     */
    public boolean hasArray;
    public byte[] array;
    public int arrayOffset;
    public long address;/**byteBuffer的地址*/
    /**
     * 0 reads native memory through UnsafeAccess2 and any other value through UnsafeMemory; the
     * two branches are otherwise identical.
     */
    public final int mode;
    public ByteBufferInputStream(int mode){
        this.mode = mode;
    }

    @Override
    public final int read() {
        switch (mode){
            case 0:
            {
                // End of stream is signalled by bufferIndex reaching bufferCount, not by the
                // current buffer running out.
                if (this.bufferIndex == this.bufferCount) {
                    return -1;
                } else if (hasArray) {
                    // arrayOffset is added because array() returns the whole backing array, which
                    // may start before this buffer's index 0; & 255 turns the signed byte into
                    // 0..255 so -1 stays free for end of stream.
                    int i = this.array[this.bufferPosition + this.arrayOffset] & 255;
                    this.advancePosition(1);
                    return i;
                } else {
                    // The native address plus the absolute position gives the byte's memory
                    // location.
                    int i = UnsafeAccess2.memory.getByte((long) this.bufferPosition + this.address) & 255;
                    this.advancePosition(1);
                    return i;
                }
            }
            default:
            {
                if (this.bufferIndex == this.bufferCount) {
                    return -1;
                } else if (hasArray) {
                    int i = this.array[this.bufferPosition + this.arrayOffset] & 255;
                    this.advancePosition(1);
                    return i;
                } else {
                    int i = UnsafeMemory.memory.getByte((long) this.bufferPosition + this.address) & 255;
                    this.advancePosition(1);
                    return i;
                }
            }
        }
    }

    @Override
    public final int read(byte[] bytes,int offset,int length) {
        switch (mode){
            case 0:
            {
                if (this.bufferIndex == this.bufferCount) {
                    return -1;
                } else {
                    // A call never crosses buffers, so it may return fewer than length bytes; e.g.
                    // limit 10, bufferPosition 7, length 8 gives 3, and advancePosition then moves
                    // on to the next buffer.
                    int pass = Math.min(length, this.currentBuffer.limit() - this.bufferPosition);
                    if (hasArray) {
                        System.arraycopy(this.array, this.bufferPosition + this.arrayOffset, bytes, offset, pass);
                        this.advancePosition(pass);
                    } else {
                        // The buffer's own position is saved and restored around the relative bulk
                        // get, so only bufferPosition records progress.
                        int bufferPosition = this.currentBuffer.position();
                        this.currentBuffer.position(this.bufferPosition);
                        currentBuffer.get(bytes, offset, pass);
                        currentBuffer.position(bufferPosition);
                        advancePosition(pass);
                    }

                    return pass;
                }
            }
            default:
            {
                if (this.bufferIndex == this.bufferCount) {
                    return -1;
                } else {
                    int pass = Math.min(length, this.currentBuffer.limit() - this.bufferPosition);
                    if (hasArray) {
                        System.arraycopy(this.array, this.bufferPosition + this.arrayOffset, bytes, offset, pass);
                        this.advancePosition(pass);
                    } else {
                        int bufferPosition = this.currentBuffer.position();
                        this.currentBuffer.position(this.bufferPosition);
                        currentBuffer.get(bytes, offset, pass);
                        currentBuffer.position(bufferPosition);
                        advancePosition(pass);
                    }

                    return pass;
                }
            }
        }
    }

    public final boolean nextBuffer() {
        switch (mode){
            case 0:
            {
                // Skips buffers that have nothing remaining
                Iterator bufferIterator = this.bufferIterator;
                boolean b = true;
                do {
                    // bufferIndex grows once per iterator step, counting skipped empty buffers and
                    // the final step that finds none; on false, currentBuffer and bufferPosition
                    // keep their old values.
                    this.bufferIndex++;
                    if (!bufferIterator.hasNext()) {
                        return false;
                    }
                    currentBuffer = (ByteBuffer) bufferIterator.next();
                } while (!this.currentBuffer.hasRemaining());

                this.bufferPosition = this.currentBuffer.position();
                if (this.currentBuffer.hasArray()) {
                    this.hasArray = true;
                    this.array = this.currentBuffer.array();
                    this.arrayOffset = this.currentBuffer.arrayOffset();
                } else {
                    this.hasArray = false;
                    this.address = UnsafeAccess2.memory.getLong(this.currentBuffer, UnsafeAccess2.bufferAddressOffset);/**通过对象自身的方式拿到对象的地址*/
                    this.array = null;
                }

                return b;
            }
            default:
            {
                final Iterator bufferIterator = this.bufferIterator;
                boolean b = true;
                do {
                    this.bufferIndex++;
                    if (!bufferIterator.hasNext()) {
                        return false;
                    }
                    this.currentBuffer = (ByteBuffer) bufferIterator.next();
                } while (!this.currentBuffer.hasRemaining());
                this.bufferPosition = this.currentBuffer.position();
                if (this.currentBuffer.hasArray()) {
                    this.hasArray = true;
                    this.array = this.currentBuffer.array();
                    this.arrayOffset = this.currentBuffer.arrayOffset();
                } else {
                    this.hasArray = false;
                    this.address = UnsafeMemory.memory.getLong(this.currentBuffer, UnsafeMemory.bufferAddressOffset);
                    this.array = null;
                }
                return b;
            }
        }
    }

    public final void advancePosition(int amount) {
        ByteBuffer currentBuffer;
        switch (mode) {
            case 0:
                this.bufferPosition += amount;
                currentBuffer = this.currentBuffer;
                // Checking only for equality works because every read takes at most limit minus
                // bufferPosition, so bufferPosition never steps past the limit.
                if (this.bufferPosition == currentBuffer.limit()) {
                    this.nextBuffer();
                }
                break;
            default:
                this.bufferPosition += amount;
                currentBuffer = this.currentBuffer;
                if (this.bufferPosition == currentBuffer.limit()) {
                    this.nextBuffer();
                }
                break;
        }
    }
}
