/*
 * ProtoBase subclass whose getDefaultInstance returns the instance given at construction, and
 * whose clone delegates to the inherited copyBuilder().
 */
package unnamed;

public final class KeysetProtoWrapper extends ProtoBase implements ProtoInterface {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public KeysetProtoWrapper(final com.google.crypto.tink.shaded.protobuf.k defaultInstance) {
        super(defaultInstance);
    }
}
