package unnamed;

/**
 * The suffix of the chat's log tags (FileSendHelper.TAG): empty, so a tag is the class's simple
 * name.
 */
public final class LogTagSuffix {
    public static String get() {
        return "";
    }
}
