/*
 * ProtoMessageBuilder over the shaded Tink type k, with the same behaviour as ProtoBytesHolder:
 * the inherited defaultInstance is returned, and clone uses copyBuilder.
 */
package unnamed;

public final class ProtoBytesWrapper extends ProtoMessageBuilder implements ProtoMessageSource {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public ProtoBytesWrapper(com.google.crypto.tink.shaded.protobuf.k defaultInstance) {
        super(defaultInstance);
    }
}
