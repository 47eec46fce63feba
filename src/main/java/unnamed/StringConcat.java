package unnamed;

/**
 * String building helpers.
 */
public abstract class StringConcat {

    /** The parts joined in order; a null part gives "null". */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** prefix, then the number, then suffix, in a builder so callers can go on appending. */
    public static StringBuilder concat(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /** first then second, in a builder so callers can go on appending. */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String join(String first, String second) {
        return first + second;
    }
}
