/*
 * Protobuf builder over a Tink shaded message that returns the default instance given to its
 * constructor, with clone producing a builder copy through copyBuilder.
 */
package unnamed;

public final class ProtoMessageWrapper extends GeneratedMessageBuilder implements ByteStringConvertible {
    public ProtoMessageWrapper(final com.google.crypto.tink.shaded.protobuf.k defaultInstanceForType) {
        super(defaultInstanceForType);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return this.copyBuilder();
    }
}
