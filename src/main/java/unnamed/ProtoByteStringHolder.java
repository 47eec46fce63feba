package unnamed;

import com.google.crypto.tink.shaded.protobuf.k;

/**
 * getKeyset returns the inherited defaultInstance, and clone goes through copyBuilderState rather than
 * Object.clone.
 */
public final class ProtoByteStringHolder extends ProtoBase implements ByteStringConvertible {
    public ProtoByteStringHolder(k defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final k getKeyset() {
        return this.defaultInstance;
    }

    @Override
    public final Object clone() {
        return this.copyBuilderState();
    }
}
