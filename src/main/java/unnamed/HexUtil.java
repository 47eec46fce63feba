/*
 * Converts between hex strings and byte arrays and tests whether a byte can begin a UTF-8
 * sequence.
 */
package unnamed;

public abstract class HexUtil {
    public static byte[] hexToBytes(String hex) {
        // Odd lengths are rejected; an empty string gives an empty array.
        if (hex.length() % 2 == 0) {
            int length = hex.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                int i2 = i * 2;
                // Character.digit returns -1 for a non-hex char; both cases are accepted, so "A5"
                // and "a5" both give 10*16+5 = 165, stored as byte -91.
                int digit = Character.digit(hex.charAt(i2), 16);
                int digit2 = Character.digit(hex.charAt(i2 + 1), 16);
                if (digit != -1 && digit2 != -1) {
                    bytes[i] = (byte) ((digit * 16) + digit2);
                } else {
                    throw new IllegalArgumentException("input is not hexadecimal");
                }
            }
            return bytes;
        }
        throw new IllegalArgumentException("Expected a string of even length");
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 255 turns byte -91 back into 165, which gives "a" then "5"; output is
            // lowercase, two chars per byte.
            int i = b & 255;
            sb.append("0123456789abcdef".charAt(i / 16));
            sb.append("0123456789abcdef".charAt(i % 16));
        }
        return sb.toString();
    }

    // True for any byte that is not a UTF-8 continuation byte (0x80..0xBF).
    public static boolean isUtf8Start(byte b) {
        return b > -65;
    }
}
