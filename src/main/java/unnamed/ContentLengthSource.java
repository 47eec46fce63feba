/*
 * Reads a content length stored as metadata on the input and returns -1 when none is stored.
 */
package unnamed;

import java.nio.ByteBuffer;

public interface ContentLengthSource {
    static long getContentLength(ContentLengthSource extractorInput) {
        Object value = ((DataSpecHolder) extractorInput).metadata.get("exo_len");
        byte[] bytes = (byte[]) value;
        long length;
        if (value != null) {
            // Takes the first 8 bytes as a big-endian long, which is ByteBuffer's default order.
            length = ByteBuffer.wrap(bytes).getLong();
        } else {
            length = -1L;
        }

        return length;
    }
}
