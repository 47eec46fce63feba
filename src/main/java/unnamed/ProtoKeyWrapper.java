/*
 * Builder wrapper that returns the inherited value field from toByteString and answers clone with
 * copyBuilder() instead of Object.clone.
 */
package unnamed;

public final class ProtoKeyWrapper extends GeneratedMessageBuilder implements ByteStringConvertible {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.k toByteString() {
        return this.value;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public ProtoKeyWrapper(com.google.crypto.tink.shaded.protobuf.k instance) {
        super(instance);
    }
}
