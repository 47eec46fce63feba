/*
 * Passes a k value to ProtoBase. getDefaultInstance returns the inherited defaultInstance, and
 * clone returns copyBuilder().
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.k;

public final class ProtoLiteWrapper extends ProtoBase implements ByteStringConvertible {
  public ProtoLiteWrapper(k byteString) {
    super(byteString);
  }

  @Override
  public k getDefaultInstance() {
    return defaultInstance;
  }

  @Override
  public Object clone() {
    return copyBuilder();
  }
}
