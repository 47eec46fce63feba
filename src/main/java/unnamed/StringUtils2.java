package unnamed;

/**
 * String checks and lenient number parsing for text fields that come from the server, the
 * database or user input.
 */
public final class StringUtils2 {

    /**
     * True for null, and for a string with no characters once trimmed (when trim is true) or as
     * given (when trim is false).
     */
    public static boolean isEmpty(String s, boolean trim) {
        if (s == null) {
            return true;
        }
        return (trim ? s.trim() : s).length() <= 0;
    }

    /**
     * The int written in s, or 0 when s is null or not a number.
     */
    public static int toInt(String s) {
        return toInt(0, s);
    }

    /**
     * The int written in s (surrounding blanks ignored), or defaultValue when s is null or not a
     * number.
     */
    public static int toInt(int defaultValue, String s) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * The long written in s (surrounding blanks ignored), or 0 when s is null or not a number.
     */
    public static long toLong(String s) {
        if (s == null) {
            return 0L;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The double written in s (surrounding blanks ignored), or 0 when s is null or not a number.
     */
    public static double parseDouble(String s) {
        if (s == null) {
            return 0d;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }

    /**
     * v rounded to 2 decimals, halves away from zero (1.005 gives 1.01).
     */
    public static double round(double v) {
        return new java.math.BigDecimal(Double.toString(v)).setScale(2, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A byte count for people, in B, KB, MB or GB with the given number of decimals: 1536 with 2
     * decimals gives "1.50KB".
     */
    public static String formatFileSize(long bytes, int decimals) {
        String[] units = {"B", "KB", "MB", "GB"};
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.ROOT, "%." + decimals + "f", size) + units[unit];
    }

    /**
     * An amount of money with 2 decimals, halves away from zero: 12.5 gives "12.50".
     */
    public static String formatAmount(double v) {
        return new java.math.BigDecimal(Double.toString(v)).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString();
    }
}
