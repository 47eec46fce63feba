/*
 * Registers two field descriptors for Feature2, with tags 1 and 2, when the class initialises, and
 * exposes one shared Encoder instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionCommonEncoders implements Encoder {
   public static final VisionCommonEncoders INSTANCE = new VisionCommonEncoders();

   // Builds the field descriptors for tags 1 and 2.
   static {
      // withVisionTag takes an EncoderConfig2 built from the tag number and zzah.DEFAULT, and
      // descriptorOf then builds the descriptor.
      EncoderRegistry.descriptorOf(EncoderRegistry.withVisionTag(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
      EncoderRegistry.descriptorOf(EncoderRegistry.withVisionTag(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
   }

   @Override
   public final void encode(Object value, Object context) {
      if (value == null) {
         FieldWriter writer = (FieldWriter)context;
         throw null;
      }
      throw new ClassCastException();
   }
}
