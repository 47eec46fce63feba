/*
 * Concrete ProtoMessageBuilder for the shaded Tink protobuf type k. getDefaultInstance returns the
 * inherited defaultInstance field, and clone delegates to copyBuilder.
 */
package unnamed;

public final class ProtoBytesHolder extends ProtoMessageBuilder implements ProtoMessageSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public ProtoBytesHolder(com.google.crypto.tink.shaded.protobuf.k defaultInstance) {
        super(defaultInstance);
    }
}
