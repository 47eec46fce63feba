/*
 * Exposes one shared encoder instance and, when the class is loaded, registers two Feature2
 * configurations with EncoderRegistry, tagged 1 and 2, both in zzah.DEFAULT mode.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class DefaultEncoder
    implements Encoder {
      public static final DefaultEncoder INSTANCE = new DefaultEncoder();

      @Override
    public final void encode(Object obj, Object obj2) {
         if (obj == null) {
            FieldWriter writer = (FieldWriter)obj2;
            throw null;
         }
         throw new ClassCastException();
      }

      static {
         // Registration runs once per class load, tag 1 before tag 2.
         int tag = 1;
         zzah mode = zzah.DEFAULT;
         EncoderRegistry.register(EncoderRegistry.builderFor(Feature2.class, new EncoderConfig2(tag, mode)));
         tag = 2;
         mode = zzah.DEFAULT;
         EncoderRegistry.register(EncoderRegistry.builderFor(Feature2.class, new EncoderConfig2(tag, mode)));
      }
}
