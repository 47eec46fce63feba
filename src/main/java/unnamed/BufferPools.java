/*
 * Two shared static pools, each constructed with the argument 25.
 */
package unnamed;

public final class BufferPools {
    public static final ActivityRegistry smallPool = new ActivityRegistry(25);
    public static final ByteProcessor largePool = new ByteProcessor(25);
}
