/*
 * Registers an EncodingConfig for ProtoMessage when the class is initialized, then exposes one
 * shared instance. Its encode throws a NullPointerException for a null object and a
 * ClassCastException for anything else.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class SingletonEncoder implements Encoder {
  static {
    zzbb protoCaster = zzbb.DEFAULT;
    EncoderRegistry.register(EncoderRegistry.entry(ProtoMessage.class, new EncodingConfig(1, protoCaster)));
  }

  public final static SingletonEncoder INSTANCE = new SingletonEncoder();

  @Override
  public final void encode(Object obj, Object w) {
    if (obj == null) {
      FieldWriter writer = (FieldWriter) w;
      // A null message can never be encoded.
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
