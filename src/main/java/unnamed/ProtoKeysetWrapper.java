/*
 * Builder holding a shaded protobuf keyset message: getKeyset returns the superclass's
 * defaultInstance, and clone returns a copy made by copyBuilder.
 */
package unnamed;

public final class ProtoKeysetWrapper extends GeneratedMessageBuilder implements ByteStringConvertible {
    @Override
    public final Object clone() {
        return super.copyBuilder();
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getKeyset() {
        return this.defaultInstance;
    }

    public ProtoKeysetWrapper(com.google.crypto.tink.shaded.protobuf.k message) {
        super(message);
    }
}
