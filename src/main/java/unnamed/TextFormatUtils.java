/*
 * Text helpers: wrapObject puts one value into a new CompletionQueue, and escapeBytes renders a
 * ByteString as escaped text, one byte at a time.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.ByteString;

public abstract class TextFormatUtils {
    public static final CompletionQueue wrapObject(Object value) {
        CompletionQueue arrayWrapper = new CompletionQueue();
        arrayWrapper.add(value);
        return arrayWrapper;
    }


    public static String escapeBytes(ByteString input) {
        // Initial capacity equals the input size, which is the exact output length when no byte
        // needs escaping.
        StringBuilder builder = new StringBuilder(input.size());

        for (int i = 0; i < input.size(); ++i) {
            byte byteAt = input.byteAt(i);
            // Double quote, single quote and backslash are escaped first, so they never reach the
            // printable-range copy below.
            if (byteAt == 34) {
                builder.append("\\\"");
            } else if (byteAt == 39) {
                builder.append("\\'");
            } else if (byteAt == 92) {
                builder.append("\\\\");
            } else {
                char digit;
                switch (byteAt) {
                    case 7:
                        builder.append("\\a");
                        break;
                    case 8:
                        builder.append("\\b");
                        break;
                    case 9:
                        builder.append("\\t");
                        break;
                    case 10:
                        builder.append("\\n");
                        break;
                    case 11:
                        builder.append("\\v");
                        break;
                    case 12:
                        builder.append("\\f");
                        break;
                    case 13:
                        builder.append("\\r");
                        break;
                    default:
                        // Bytes are signed, so values 128 to 255 arrive negative and take the
                        // octal branch, along with 0 to 6, 14 to 31 and 127.
                        if (byteAt >= 32 && byteAt <= 126) {
                            builder.append((char) byteAt);
                        } else {
                            // Octal escape for non-printable bytes
                            builder.append('\\');
                            // Emits three octal digits from the low eight bits; the masks drop the
                            // sign-extended high bits, so byte -1 gives \377 and byte 0 gives
                            // \000.
                            builder.append((char) ((byteAt >>> 6 & 3) + 48));
                            digit = (char) ((byteAt >>> 3 & 7) + 48);
                            builder.append(digit);
                            digit = (char) ((byteAt & 7) + 48);
                            builder.append(digit);
                        }
                }
            }
        }

        return builder.toString();
    }
}
