/*
 * Protobuf builder used with shaded Tink classes. toByteString returns the stored defaultInstance,
 * and clone returns whatever copyBuilder produces.
 */
package unnamed;

public final class TinkProtoWrapper extends GeneratedMessageBuilder implements ByteStringConvertible {
	public TinkProtoWrapper(com.google.crypto.tink.shaded.protobuf.k byteString) {
		super(byteString);
	}

	@Override
	public com.google.crypto.tink.shaded.protobuf.k toByteString() {
		return this.defaultInstance;
	}

	@Override
	public Object clone() {
		return this.copyBuilder();
	}
}
