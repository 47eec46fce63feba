/*
 * Wraps a k value kept by ProtoBase; getDataBytes returns that held instance itself, and clone
 * returns copyBuilder's result.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.k;

public final class ProtobufBytesWrapper extends ProtoBase implements ByteStringConvertible {
    public ProtobufBytesWrapper(k message) {
        super(message);
    }

    @Override
    public final k getDataBytes() {
        return this.instance;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
