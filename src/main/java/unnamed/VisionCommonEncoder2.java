/*
 * Shared encoder instance; loading the class builds three Feature2 property entries through
 * EncoderRegistry, tagged 1, 2 and 3, each with zzah.DEFAULT.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzah;

public final class VisionCommonEncoder2 implements Encoder {
    public static final VisionCommonEncoder2 INSTANCE = new VisionCommonEncoder2();

    static {
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(1, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(2, zzah.DEFAULT)));
        EncoderRegistry.build(EncoderRegistry.withProperty(Feature2.class, new EncoderConfig2(3, zzah.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // A null object throws NullPointerException via throw null; any other object gets a
        // ClassCastException.
        if (obj == null) {
            FieldWriter fieldWriter = (FieldWriter) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
