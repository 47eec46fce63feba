/*
 * Size spec for the unknown-size case; each construction registers label 8 as "unknownSize" and
 * builds a ByteProcessor with 12.
 */
package unnamed;

public final class UnknownSizeHolder implements SizeSpec {

    /** Shared instance. */
    public static final UnknownSizeHolder INSTANCE = new UnknownSizeHolder();
    public final ByteProcessor size;

    public UnknownSizeHolder() {
        TypeLabels.register(8, "unknownSize");
        size = new ByteProcessor(12);
    }
}
