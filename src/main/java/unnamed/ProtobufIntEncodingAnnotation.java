/*
 * Implements ProtobufAnnotation as a plain object holding a tag and an integer encoding, with
 * value-based equality, hashing and a text form.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf$IntEncoding;

public final class ProtobufIntEncodingAnnotation implements ProtobufAnnotation {
  public final int tag;
  public final Protobuf$IntEncoding intEncoding;

  public ProtobufIntEncodingAnnotation(int tag, Protobuf$IntEncoding intEncoding) {
    this.tag = tag;
    this.intEncoding = intEncoding;
  }

  /**
   * Reports ProtobufAnnotation, the interface this class implements.
   */
  @Override
  public Class annotationType() {
    return ProtobufAnnotation.class;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ProtobufIntEncodingAnnotation)) {
      return false;
    }
    ProtobufIntEncodingAnnotation other = (ProtobufIntEncodingAnnotation) o;
    // intEncoding is dereferenced here, so it must not be null on this instance.
    return this.tag == other.tag && this.intEncoding.equals(other.intEncoding);
  }

  @Override
  public int hashCode() {
    // Each field is XORed with its own constant and the two results are added, so equal tag and
    // encoding always give equal hashes.
    return (0xde0d66 ^ tag) + (0x79ad669e ^ intEncoding.hashCode());
  }

  @Override
  public String toString() {
    // For tag 3 the output starts
    // "@com.google.firebase.encoders.proto.Protobuf(tag=3intEncoding=", followed by the encoding
    // and ")".
    return "@com.google.firebase.encoders.proto.Protobuf(" + "tag=" + tag + "intEncoding=" + intEncoding + ")";
  }
}
