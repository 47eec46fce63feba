/*
 * Builder that takes a shaded protobuf byte string in its constructor and returns it through
 * getByteString, while clone returns the inherited copy().
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.k;

public final class ProtoByteStringWrapper extends GeneratedMessageBuilder implements ByteStringConvertible {
    @Override
    public final k getByteString() {
        return byteString;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public ProtoByteStringWrapper(final k byteString) {
        super(byteString);
    }
}
