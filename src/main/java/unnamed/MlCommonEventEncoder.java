/*
 * When the class is initialized, registers eleven encoding configurations for ProtoMessage,
 * numbered 1 through 11 and each using zzbb.DEFAULT. It exposes one shared INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlCommonEventEncoder implements Encoder {
  static {
    // The static block comes before INSTANCE in the source, so all registrations have run before
    // the instance is created during class initialization.
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(5, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(6, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(7, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(8, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(9, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(10, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(11, zzbb.DEFAULT)));
  }

  /**
   * The one instance callers share; the class holds no per-instance state.
   */
  public static final MlCommonEventEncoder INSTANCE = new MlCommonEventEncoder();

  @Override
  public void encode(Object content, Object writer) {
    if (content == null) {
      FieldWriter fieldWriter = (FieldWriter) writer;
      throw null;
    }
    throw new ClassCastException();
  }
}
