/*
 * Static character and string helpers: a radix range check, a char comparison with optional case
 * folding, a whitespace test, and an alternating merge of two strings.
 */
package unnamed;

public abstract class TextUtil {
    /**
     * Accepts 2 through 36; for example 1 or 37 throws IllegalArgumentException whose message
     * appends an x53 built from 2, 36 and 1.
     */
    public static void checkRadix(int i) {
        if (2 <= i && i < 37) {
            return;
        }
        StringBuilder sb = new StringBuilder("radix ");
        sb.append(i);
        sb.append(" was not in valid range ");
        x53 intRange = new x53(2, 36, 1);
        sb.append(intRange);
        throw new IllegalArgumentException(sb.toString());
    }

    public static final boolean equalsChar(char c, char c2, boolean z) {
        if (c == c2) {
            return true;
        }
        if (!z) {
            return false;
        }
        // Compares the uppercase forms, then the lowercase forms of those, so letters whose case
        // mapping is not one-to-one still match when z is true.
        char upperCase2 = Character.toUpperCase(c);
        char upperCase3 = Character.toUpperCase(c2);
        return upperCase2 == upperCase3 || Character.toLowerCase(upperCase2) == Character.toLowerCase(upperCase3);
    }

    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static String interleave(String name, String tag) {
        // name must be as long as tag or one char longer; for example "ace" and "bd" give "abcde",
        // while "ab" and "abc" throw.
        int length = name.length() - tag.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder sb = new StringBuilder(name.length() + tag.length());
        for (int i = 0; i < name.length(); i++) {
            sb.append(name.charAt(i));
            if (tag.length() > i) {
                sb.append(tag.charAt(i));
            }
        }
        return sb.toString();
    }
}
