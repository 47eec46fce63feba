/*
 * UTF-8 helper that creates a shared Scheduler once, when the class loads. partialCodePoint packs
 * an incomplete multi-byte sequence ending at limit into an int, or returns -1 if malformed.
 */
package unnamed;

public abstract class Utf8Helper {
    public static final Scheduler processor;

    static {
        if (Unsafe.UNSAFE_AVAILABLE && Unsafe.MEMORY_ACCESS_AVAILABLE) {
            int level = PlatformInfo.level;
        }
        processor = new Scheduler();
    }

    /**
     * lead is the byte before index, and limit - index bytes follow it, at most 2 or
     * AssertionError. Bytes are signed: leads above -12 and following bytes above -65 (0xBF, the
     * top of the continuation range) give -1. Valid bytes are XORed with the second shifted 8 and
     * the third 16. For example, lead -16 with one byte -112 returns (-112 << 8) ^ -16.
     */
    public static int partialCodePoint(int index, int limit, byte[] bytes) {
        byte lead = bytes[index - 1];
        int remaining = limit - index;
        if (remaining != 0) {
            if (remaining != 1) {
                if (remaining == 2) {
                    byte second = bytes[index];
                    byte third = bytes[index + 1];
                    if (lead > -12 || second > -65 || third > -65) {
                        return -1;
                    } else {
                        return (third << 16) ^ ((second << 8) ^ lead);
                    }
                }
                throw new AssertionError();
            } else {
                byte second = bytes[index];
                if (lead <= -12) {
                    if (second > -65) {
                        return -1;
                    } else {
                        return (second << 8) ^ lead;
                    }
                }
                return -1;
            }
        } else if (lead > -12) {
            return -1;
        } else {
            return lead;
        }
    }
}
