/*
 * Builder subclass over a shaded protobuf k: getDefaultInstance returns the inherited
 * defaultInstance field, and clone delegates to copyBuilder.
 */
package unnamed;

public final class ProtoMessageWrapper2 extends GeneratedMessageBuilder implements ByteStringConvertible {

    public ProtoMessageWrapper2(com.google.crypto.tink.shaded.protobuf.k kVar) {
        super(kVar);
    }

    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
