/*
 * When the class is initialized, registers four encoding configurations for ProtoMessage, numbered
 * 1 to 4 with zzbb.DEFAULT, and exposes a shared INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class MlCommonOptionsEncoder implements Encoder {
  static {
    // These run before INSTANCE is assigned, because static initializers execute in source order.
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.commonProperties(ProtoMessage.class, new EncodingConfig(4, zzbb.DEFAULT)));
  }

  public static final MlCommonOptionsEncoder INSTANCE = new MlCommonOptionsEncoder();

  @Override
  public void encode(Object content, Object writer) {
    if (content == null) {
      FieldWriter fieldWriter = (FieldWriter) writer;
      throw null;
    }
    throw new ClassCastException();
  }
}
