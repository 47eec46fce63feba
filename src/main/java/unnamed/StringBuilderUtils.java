package unnamed;

/**
 * Small string-building helpers shared by several classes.
 */
public abstract class StringBuilderUtils {
    /**
     * A new builder holding first, second and third in that order.
     */
    public static StringBuilder newBuilder(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    /**
     * Appends value and then the closing character, and returns the whole text.
     */
    public static String appendClosing(StringBuilder sb, Object value, char closing) {
        sb.append(value);
        sb.append(closing);
        return sb.toString();
    }
}
