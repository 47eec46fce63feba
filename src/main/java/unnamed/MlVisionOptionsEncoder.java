/*
 * When the class is initialized, registers four vision encoding configurations for Feature2,
 * numbered 1 to 4 with zzah.DEFAULT, and exposes a shared INSTANCE.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class MlVisionOptionsEncoder implements Encoder {
  static {
    // These run before INSTANCE is assigned, because static initializers execute in source order.
    EncoderRegistry.register(EncoderRegistry.visionProperties(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.visionProperties(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.visionProperties(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    EncoderRegistry.register(EncoderRegistry.visionProperties(Feature2.class, new EncoderConfig2(4, zzah.DEFAULT)));
  }

  public static final MlVisionOptionsEncoder INSTANCE = new MlVisionOptionsEncoder();

  @Override
  public void encode(Object content, Object writer) {
    if (content == null) {
      FieldWriter fieldWriter = (FieldWriter) writer;
      throw null;
    }
    throw new ClassCastException();
  }
}
