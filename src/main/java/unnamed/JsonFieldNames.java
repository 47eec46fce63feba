package unnamed;

public abstract class JsonFieldNames {
    /**
     * JSON keys matched by this holder, in the order passed.
     */
    public static final TaggedHolder FIELD_NAMES = TaggedHolder.fromJsonStrings("nm", "ind", "ks", "hd");
}
