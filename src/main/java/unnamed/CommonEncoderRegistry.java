/*
 * Builds three field descriptors for ProtoMessage, with tags 1 to 3, once on class initialisation,
 * and exposes a single shared Encoder instance.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_common.zzbb;

public final class CommonEncoderRegistry implements Encoder {
   /**
    * Because static initialisers run in order, this instance is created before the static block
    * below.
    */
   public static final CommonEncoderRegistry INSTANCE = new CommonEncoderRegistry();

   // Builds the field descriptors for tags 1 to 3.
   static {
      // Each EncodingConfig pairs a tag number with zzbb.DEFAULT and goes through withCommonTag
      // before descriptorOf builds the descriptor.
      EncoderRegistry.descriptorOf(EncoderRegistry.withCommonTag(ProtoMessage.class, new EncodingConfig(1, zzbb.DEFAULT)));
      EncoderRegistry.descriptorOf(EncoderRegistry.withCommonTag(ProtoMessage.class, new EncodingConfig(2, zzbb.DEFAULT)));
      EncoderRegistry.descriptorOf(EncoderRegistry.withCommonTag(ProtoMessage.class, new EncodingConfig(3, zzbb.DEFAULT)));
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
