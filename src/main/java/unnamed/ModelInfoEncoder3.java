/*
 * Singleton message encoder whose class initializer builds five encoding configurations for
 * ProtoMessage, numbered 1 through 5, each using zzbb.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class ModelInfoEncoder3 implements MessageEncoder {
  public static final ModelInfoEncoder3 INSTANCE;

  static {
    ModelInfoEncoder3 instance = new ModelInfoEncoder3();
    INSTANCE = instance;

    // Each call pairs ProtoMessage with one EncodingConfig and passes it to EncoderRegistry.build;
    // only the number differs among the five calls.
    EncoderRegistry.build(EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
    EncoderRegistry.build(EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
    EncoderRegistry.build(EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    EncoderRegistry.build(EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
    EncoderRegistry.build(EncoderRegistry.withConfig(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
  }

  @Override
  public final void encode(Object protoMessage, Object targetWriter) {
    if (protoMessage == null) {
      FieldWriter writer = (FieldWriter) targetWriter;
      throw null;
    } else {
      throw new ClassCastException();
    }
  }
}
