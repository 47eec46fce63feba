package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionCommonEncoder implements ValueEncoder {
  public static final VisionCommonEncoder INSTANCE = new VisionCommonEncoder();

  static {
    EncoderRegistry.register(EncoderRegistry.annotated(
	Feature2.class , new EncoderConfig2(1,zzah.DEFAULT)));

    EncoderRegistry.register(EncoderRegistry.annotated(
		Feature2.class , new EncoderConfig2(2,zzah.DEFAULT)));
  }
  @Override
  public final void encode(Object feature2, Object fieldWriter) {
	  // No value can be encoded: null fails after the context cast, anything else is rejected
	  if (feature2 == null) {
		  EncoderContext context = (EncoderContext) fieldWriter;
		  throw null;
	  }
	  throw new ClassCastException();
  }
  
}
