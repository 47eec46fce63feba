/*
 * Holds a shared empty byte array and a running hash over byte ranges.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class HashUtils {
    public static final byte[] EMPTY_BYTES = new byte[0];

    static {
        ByteBuffer.wrap(EMPTY_BYTES);
    }

    /**
     * Folds bytes[offset, offset + length) into h as h * 31 + byte, with signed bytes and wrapping
     * int overflow; h = 1 over {2} gives 33.
     */
    public static int hash(int h, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            h = (h * 31) + bytes[i];
        }
        return h;
    }
}
