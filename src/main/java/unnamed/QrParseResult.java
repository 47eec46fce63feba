package unnamed;

/**
 * A scanned QR code split into its kind (prefix, such as "demoapp://add_user/") and its value
 * (such as a user id). Both stay null when the text could not be split.
 */
public class QrParseResult {
    public String prefix;
    public String value;
}
