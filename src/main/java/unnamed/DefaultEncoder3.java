/*
 * Singleton Encoder whose class initializer registers ProtoMessage with the EncoderRegistry,
 * annotated with an EncodingConfig built from 1 and zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class DefaultEncoder3 implements Encoder
{
  /**
   * Static initializers run in textual order, so INSTANCE exists before the registry entry below
   * is built.
   */
  public static final DefaultEncoder3 INSTANCE = new DefaultEncoder3();

  @Override
  public final void encode(Object obj, Object fieldWriter)
  {
    if (obj == null) {
      FieldWriter target = (FieldWriter)fieldWriter;
      throw null;
    }
    throw new ClassCastException();
  }

  static {
    Class<ProtoMessage> messageClass = ProtoMessage.class;
    zzbb encodingMode = zzbb.DEFAULT;
    EncoderRegistry.build(EncoderRegistry.annotate(messageClass, new EncodingConfig(1, encodingMode)));
  }
}
