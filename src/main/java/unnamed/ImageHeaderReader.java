/*
 * Byte source for image header parsing: bulk reads into a buffer, single bytes, shorts, or
 * skipping ahead, with reads ending in Glide's end-of-file exception.
 */
package unnamed;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

public interface ImageHeaderReader {
    int read(int length, byte[] buffer) throws DefaultImageHeaderParser$Reader$EndOfFileException;

    int readByte() throws DefaultImageHeaderParser$Reader$EndOfFileException;

    short readShort() throws DefaultImageHeaderParser$Reader$EndOfFileException;

    long skip(long byteCount);
}
