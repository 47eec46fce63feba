package unnamed;

public abstract class ShortKeyNames {
    /**
     * Built once at class load from these five JSON key strings, in this order.
     */
    public static final TaggedHolder NAMES = TaggedHolder.fromJsonStrings("nm", "p", "s", "hd", "d");
}
