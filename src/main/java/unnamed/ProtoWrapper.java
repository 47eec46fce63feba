/*
 * Builder over a message. getSerializedFields hands back the held defaultInstance, and clone
 * returns copyBuilder's result.
 */
package unnamed;

public final class ProtoWrapper extends GeneratedMessageBuilder implements ByteStringConvertible {
    @Override
    public final com.google.crypto.tink.shaded.protobuf.k getSerializedFields() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    public ProtoWrapper(com.google.crypto.tink.shaded.protobuf.k message) {
        super(message);
    }
}
