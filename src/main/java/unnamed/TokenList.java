package unnamed;

public abstract class TokenList {

	/**
	 * Built once, at class initialization, from three fixed strings.
	 */
	public static final TaggedHolder tokens = TaggedHolder.fromJsonStrings("nm", "mm", "hd");
}
