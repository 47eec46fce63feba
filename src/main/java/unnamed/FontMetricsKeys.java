package unnamed;

public abstract class FontMetricsKeys {

    /**
     * The four JSON names are passed in this fixed order.
     */
    public static final TaggedHolder KEYS =
            TaggedHolder.fromJsonStrings("fFamily", "fName", "fStyle", "ascent");

}
