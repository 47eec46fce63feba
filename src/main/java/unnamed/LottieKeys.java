package unnamed;

public abstract class LottieKeys {
    /**
     * Shared key sets, built once, for matching JSON property names.
     */
    public static final TaggedHolder alphaKey = TaggedHolder.fromJsonStrings("a");
    public static final TaggedHolder textKeys = TaggedHolder.fromJsonStrings("fc", "sc", "sw", "t");
}
