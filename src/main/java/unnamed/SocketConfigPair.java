package unnamed;

/**
 * Holds two {@link SocketAdapterFactory} references.
 */
public final class SocketConfigPair {

    public SocketAdapterFactory primary;

    public SocketAdapterFactory secondary;
}
