/*
 * Registers three encoder descriptions for Feature2 when the class loads, numbered 1 to 3 with
 * zzah.DEFAULT, and exposes one shared instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class ModelEncoder implements nd4 {
  public static final ModelEncoder INSTANCE = new ModelEncoder();

  static {
    EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
    EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
    EncoderRegistry.build(EncoderRegistry.describe(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
  }

  @Override
  public void encode(Object obj, Object unused) {
    if (obj == null) {
      throw null;
    }
    throw new ClassCastException();
  }
}
