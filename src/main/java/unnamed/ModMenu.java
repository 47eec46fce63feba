package unnamed;

/**
 * String helpers.
 */
public final class ModMenu {
    private ModMenu() {
    }

    /** The prefix followed by the number, e.g. (5, "0") gives "05". */
    public static String concatStringInt(int value, String prefix) {
        return prefix + value;
    }
}
