/*
 * Holds one shared instance. When the class first loads, it registers an encoder entry for
 * EventProto built from a config of 1 and zzah.DEFAULT. encode writes nothing to the target.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class NoOpProtoEncoder implements ProtoEncoder {
   public static final NoOpProtoEncoder INSTANCE = new NoOpProtoEncoder();

   static {
      Class<EventProto> type = EventProto.class;
      EncodingConfig config = new EncodingConfig(1, zzah.DEFAULT);
      EncoderRegistry.register(EncoderRegistry.entryFor(type, config));
   }

   @Override
   public final void encode(Object value, Object target) {
      if (value == null) {
         EncoderContext context = (EncoderContext) target;
         throw null;
      } else {
         throw new ClassCastException();
      }
   }
}
